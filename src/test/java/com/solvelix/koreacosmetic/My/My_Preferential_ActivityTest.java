/*
 * Logged in as an account with one bought coupon, checks the coupon list, the screens it opens,
 * and then the ticket screen, which is empty. Row 1 is the coupon. Its purchase button opens
 * `HospitalContactActivity`, whose phone row starts a dial intent, and a click on the row opens
 * `HospitalContentSortContentActivity` with the coupon marked as bought. The ticket screen shows
 * its empty view, and its title button opens the rules page in `BaseWebActivity`.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.BaseWebActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalContactActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalContentSortContentActivity;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class My_Preferential_ActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void aCouponBoughtItsContactAndDetailThenNoTickets() {
		Net.login("13800000007", "123456");
		My_Preferential_Activity mine = Net.me(3480106, My_Preferential_Activity.class);
		ListView list = mine.findViewById(R.id.base_custonlist);
		Net.until(() -> list.getAdapter() != null);
		// Written as 1 + 2 to read as one coupon plus two rows that are not coupons.
		assertEquals(1 + 2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("双眼皮", Net.text(row, R.id.hospital_sort_project));
		// Only the price prefix is fixed, so any text after the number still passes.
		assertTrue(Net.text(row, R.id.hospital_sort_price).startsWith("3999"));
		assertEquals("2030-12-31", Net.text(row, R.id.hospital_sort_places));
		// the hospital's contact, and its phone dialled
		row.findViewById(R.id.hospital_sort_purchase).performClick();
		HospitalContactActivity contact = Net.next(mine, HospitalContactActivity.class);
		assertEquals(":  首尔丽颜整形外科", Net.text(contact, R.id.hospital_contact_username));
		contact.findViewById(R.id.hospital_contact_phone).performClick();
		assertEquals("tel:02-540-1234", shadowOf(contact).getNextStartedActivity().getDataString());
		// the coupon's page, bought
		list.performItemClick(row, 1, 1);
		HospitalContentSortContentActivity detail = Net.next(mine, HospitalContentSortContentActivity.class);
		ListView floors = detail.findViewById(R.id.base_custonlist);
		// A count above two means the detail rows have loaded beyond the rows that are always
		// present.
		Net.until(() -> floors.getAdapter() != null && floors.getAdapter().getCount() > 2);
		assertEquals("已购买", Net.text(floors.getAdapter().getView(1, null, floors), R.id.hospital_content_preferential_content_purchase));

		// no coupon tickets: the empty view; the rules page
		MyCouponActivity tickets = Net.me(3480105, MyCouponActivity.class);
		Net.until(() -> tickets.findViewById(R.id.base_nocontent).getVisibility() == View.VISIBLE);
		// The title button must start `BaseWebActivity` with a "url" extra ending in the rules
		// page's query.
		tickets.findViewById(R.id.btn_titleMesg_submit).performClick();
		android.content.Intent rules = shadowOf(tickets).getNextStartedActivity();
		assertEquals(BaseWebActivity.class.getName(), rules.getComponent().getClassName());
		assertTrue(rules.getStringExtra("url").endsWith("catid=63&id=1003"));
	}
}
