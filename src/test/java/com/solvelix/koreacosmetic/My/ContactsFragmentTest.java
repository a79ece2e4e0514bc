/*
 * Opens the main tab host, logs in, switches to the contacts tab and checks the friend list and
 * the pending-request counters through the static `ContactsFragment.rootView`. `rootView` is
 * cleared first because it is static; a view left from an earlier test would otherwise satisfy the
 * wait at once.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.MainActivityTabHost;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void contactsTabListsFriendsByLetterAndTheCounts() {
		ContactsFragment.rootView = null;
		MainActivityTabHost host = Robolectric.buildActivity(MainActivityTabHost.class).setup().get();
		Net.login("13800000001", "123456");
		Net.tab(3);
		// The wait needs three things together: a root view, a list whose adapter has been wrapped
		// in a `HeaderViewListAdapter`, and the request badge made visible.
		Net.until(() -> ContactsFragment.rootView != null
				&& ((ListView) ContactsFragment.rootView.findViewById(R.id.base_custonlist)).getAdapter() instanceof HeaderViewListAdapter
				&& ContactsFragment.rootView.findViewById(R.id.service_myview_cotaner_test_view).getVisibility() == View.VISIBLE);
		View root = ContactsFragment.rootView;
		assertEquals("1", Net.text(root, R.id.service_myview_cotaner_test_view)); // a request waits for her
		assertEquals("1", Net.text(root.findViewById(3470102), R.id.my_main_item_mess));
		// Row 0 of the `ContactsAdapter` is built directly with no parent view. It must carry the
		// letter header "S" and the first friend's name.
		View row = ((ContactsAdapter) Net.rows(root.findViewById(R.id.base_custonlist))).getView(0, null, null);
		assertEquals("S", Net.text(row, R.id.my_contacts_alpha));
		assertEquals("首尔医生金", Net.text(row, R.id.my_contacts_name));
		// The row's click starts `DetailsActivity` with the friend's user id as the "user_id"
		// extra.
		row.performClick();
		Intent profile = shadowOf(host).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("2", profile.getStringExtra("user_id"));
	}
}
