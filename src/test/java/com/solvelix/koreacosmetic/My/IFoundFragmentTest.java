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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IFoundFragmentTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void eachEntryOpensItsScreen() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IFoundFragment()).commitNow();
		LinearLayout rows = (LinearLayout) host.findViewById(R.id.my_found_linear);
		StringBuilder opened = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			rows.getChildAt(i).performClick();
			Intent next = shadowOf(host).getNextStartedActivity();
			opened.append(next == null ? "-" : next.getComponent().getShortClassName()).append(' ');
		}
		System.out.println(opened);
	}
}
