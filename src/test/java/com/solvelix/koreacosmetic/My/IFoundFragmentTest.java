/*
 * Hosts `IFoundFragment` and clicks each child of its row container in order. For each click it
 * records the short class name of the activity started, or "-" when none started. The expected
 * string fixes both the order of the rows and which row opens a dialog instead of a screen.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IFoundFragmentTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** The Find tab: every row opens its screen; "我要参团" first asks for the tour's number. */
	@Test
	public void eachEntryOpensItsScreen() {
		FragmentActivity host = Net.host(new IFoundFragment());
		LinearLayout rows = (LinearLayout) host.findViewById(R.id.my_found_linear);
		StringBuilder opened = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			rows.getChildAt(i).performClick();
			Intent next = shadowOf(host).getNextStartedActivity();
			// `replaceAll` drops everything up to the last dot, so ".x.BarActivity" becomes
			// "BarActivity". Every entry is followed by a space, which is why the expected string
			// ends with one.
			opened.append(next == null ? "-" : next.getComponent().getShortClassName().replaceAll(".*\\.", "")).append(' ');
		}
		assertEquals("PubuliuMainActivity CamerActivity PriceCalculatorActivity ExchangeActivity LaunchTourActivity - BaikeListView "
				+ "MaillActivity MainActivity DialogJianyiActivity ", opened.toString());
		// Only the latest alert dialog is checked, so no row after the "-" entry may open another
		// alert dialog.
		assertEquals("我要参团", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
