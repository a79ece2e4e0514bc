/*
 * Exercises the coupon tab of a hospital page: listing, a coupon's detail and purchase, and an
 * editor publishing then deleting a coupon. coupons switches the page to the coupon tab and
 * returns the list inside HospitalContentSortFragment, and other test classes reuse it. A user who
 * is not the hospital's editor is refused when adding a quote. The editor of hospital 102 walks
 * the type, item and form screens, is refused on missing fields, then publishes and finds the
 * coupon in the server's Hospital.coupons. The delete step relies on the page reloading through
 * onResume and on the coupon data and adapter being static.
 */
package com.solvelix.koreacosmetic.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Hospital;

@RunWith(RobolectricTestRunner.class)
public class HospitalCouponTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	static ListView coupons(HospitalContentActivity page) {
		// The tab must be shown first, because the fragment is looked up among those the activity
		// holds at that moment; fragment returns null if none matches.
		HospitalPageTest.tab(page, R.id.hospital_content_preferential);
		return HospitalPageTest.fragment(page, HospitalContentSortFragment.class).getView().findViewById(R.id.base_custonlist);
	}

	@Test
	public void couponListAndDetail() {
		Net.login("13800000001", "123456");
		HospitalContentActivity page = HospitalPageTest.open("101");
		ListView list = coupons(page);
		// not the hospital's editor: no coupon of one's own
		HospitalPageTest.fragment(page, HospitalContentSortFragment.class).getView().findViewById(R.id.hospital_content_quotedprice).performClick();
		// The logged-in user is not a certified account of this hospital, so adding a quote is
		// refused with a toast only.
		assertEquals(page.getString(R.string.YouNotCircleCertifiedHospitalAccount), ShadowToast.getTextOfLatestToast());
		HospitalContentSortContentActivity detail = HospitalPriceTest.row(page, list, 2, HospitalContentSortContentActivity.class);
		// Hlistdata is set once the detail's data arrives, so the list is read only after it is
		// non-null.
		Net.until(() -> detail.Hlistdata != null);
		ListView floors = detail.findViewById(R.id.base_custonlist);
		// Position 1 of the detail's list holds the coupon itself, with its price and the figure
		// checked against "50".
		View coupon = floors.getAdapter().getView(1, null, floors);
		assertTrue(Net.text(coupon, R.id.hospital_content_preferential_content_price).startsWith("999"));
		assertEquals("50", Net.text(coupon, R.id.hospital_content_preferential_content_place));
		Net.pause();
		coupon.findViewById(R.id.hospital_content_preferential_content_purchase).performClick();
		// Purchase starts HospitalAlpyActivity; only the started intent is checked, the activity
		// is not run.
		assertEquals(HospitalAlpyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		detail.findViewById(R.id.btnsubmit).performClick();
		// The reply bar on the detail refuses empty text, as the plaza's does.
		assertEquals("没有回复内容！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEditorPublishesACouponThenDeletesIt() {
		Net.login("13800000002", "123456");
		HospitalContentActivity page = HospitalPageTest.open("102");
		coupons(page);
		Net.pause();
		HospitalPageTest.fragment(page, HospitalContentSortFragment.class).getView().findViewById(R.id.hospital_content_quotedprice).performClick();
		HospitalContentQuotedPriceType kinds = Net.next(page, HospitalContentQuotedPriceType.class);
		// Position 3 in the kinds list, then position 1 in the loaded items list, lead to the form
		// for the item named in the trailing comment.
		HospitalContentQuotedPriceLower items = HospitalPriceTest.row(kinds, kinds.findViewById(R.id.base_custonlist), 3, HospitalContentQuotedPriceLower.class);
		PublicPreferentialActivity form = HospitalPriceTest.row(items, HospitalPriceTest.loaded(items), 1, PublicPreferentialActivity.class); // 隆鼻
		((LinearLayout) form.findViewById(R.id.hospital_quotedprice_lin)).getChildAt(0).findViewById(R.id.my_publictaion_dell).performClick();
		// Deleting the form's only block is refused, so at least one block always remains.
		assertEquals(form.getString(R.string.Least1), ShadowToast.getTextOfLatestToast());
		HospitalPlazaTest.text(form.findViewById(R.id.hospital_quotedprice_lin), 0).setText("隆鼻开业特惠");
		form.findViewById(R.id.btn_titleMesg_submit).performClick();
		// The toast is built from three strings and asks for the limit fields; the price, original
		// price and maximum buyers are filled next.
		assertEquals(form.getString(R.string.Please) + form.getString(R.string.Fill) + form.getString(R.string.Limit),
				ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.hospital_youhui_public_price_cn)).setText("9999");
		((EditText) form.findViewById(R.id.hospital_youhui_yuanjia_cn)).setText("15000");
		((EditText) form.findViewById(R.id.hospital_youhui_maxmans)).setText("10");
		form.findViewById(R.id.btn_titleMesg_submit).performClick();
		Net.ok();
		Net.until(form::isFinishing);
		// The newest entry of Hospital.coupons is the coupon just published.
		Hospital.Offer coupon = Hospital.coupons.get(Hospital.coupons.size() - 1);
		assertEquals("102", coupon.hospital_id);
		assertEquals("10", coupon.person_limit);
		// the page reloads: the editor toggles the delete buttons and deletes it
		Net.pause();
		page.onResume();
		// After onResume reloads, the static coupon list holds just the new coupon before the tab
		// is opened again.
		Net.until(() -> HospitalContentActivity.data.getCoupon().getCoupon_list().size() == 1);
		ListView list = coupons(page);
		// This button turns on the delete buttons in the editor's own rows.
		HospitalPageTest.fragment(page, HospitalContentSortFragment.class).getView().findViewById(R.id.hospital_content_quotedprice_myquotedprice).performClick();
		list.getAdapter().getView(2, null, list).findViewById(R.id.click_dell).performClick();
		Net.until(() -> !Hospital.coupons.contains(coupon));
		// Adapter is static on the fragment, so its count reaching 0 shows that the row left the
		// list.
		Net.until(() -> HospitalContentSortFragment.Adapter.getCount() == 0);
	}
}
