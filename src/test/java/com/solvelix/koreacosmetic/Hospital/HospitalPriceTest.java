/*
 * Drives the hospital price screens under Robolectric against the test server that Net.start
 * brings up once for the class. One test goes from a hospital's quotes tab into a category and
 * adds a surgery item after an empty submit is refused. It then opens an item's quotes, a quote's
 * detail and the list of every hospital quoting that item. The other test logs in as a second
 * account, publishes a quote through the type and item pickers, checks the form's refusals, then
 * deletes the quote from its menu. Both read the server-side Hospital lists to confirm what each
 * submit stored.
 */
package com.solvelix.koreacosmetic.Hospital;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.My.Righttop_Dialog;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Hospital;

@RunWith(RobolectricTestRunner.class)
public class HospitalPriceTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** Taps a row of a list after a user's pause and starts the screen it opens. */
	static <T extends Activity> T row(Activity from, ListView list, int position, Class<T> next) {
		Net.pause();
		list.performItemClick(null, position, position);
		return Net.next(from, next);
	}

	static ListView loaded(Activity act) {
		ListView list = act.findViewById(R.id.base_custonlist);
		// The wait needs more than two rows, not just an adapter, so a list whose adapter is set
		// before the server's rows arrive is not tapped while it is still empty.
		Net.until(() -> list.getAdapter() != null && list.getCount() > 2);
		return list;
	}

	@Test
	public void categoryItemQuotesAndAllHospitals() {
		Net.login("13800000001", "123456");
		HospitalContentActivity page = HospitalPageTest.open("101");
		HospitalPageTest.tab(page, R.id.hospital_content_quotes);
		ListView categories = HospitalPageTest.fragment(page, HospitalContentQuotedPriceFragment.class).getView().findViewById(R.id.base_custonlist);
		// The category id of this row is what the new item must carry as its parent further down.
		HospitalContentQuotedPriceLower items = row(page, categories, 2, HospitalContentQuotedPriceLower.class); // 眼部
		// add a surgery item to the category: both names empty refused
		Net.pause();
		items.findViewById(R.id.hospital_content_quotes_add).performClick();
		HospitalContentSynopsisPhoneAndAddressActivity add = Net.next(items, HospitalContentSynopsisPhoneAndAddressActivity.class);
		Net.pause();
		// With both names empty, the submit is refused with a toast built from the project string
		// plus the refusal text.
		add.findViewById(R.id.btn_titleMesg_submit).performClick();
		assertEquals(add.getString(R.string.project) + "不能同时为空!", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.hospital_content_synopsis_edittext_top)).setText("眼袋");
		Net.pause();
		add.findViewById(R.id.btn_titleMesg_submit).performClick();
		// Waiting for the form to finish orders the server-list check below after the write has
		// landed.
		Net.until(add::isFinishing);
		// The item just added is the last in the server's list, and its parent "2" ties it to the
		// category row tapped above.
		assertEquals("2", Hospital.items.get(Hospital.items.size() - 1).parent);
		HospitalQuotedPriceActivity quotes = row(items, loaded(items), 1, HospitalQuotedPriceActivity.class); // 双眼皮
		// Hlistdata is static on the fragment class, so the wait can read the loaded quotes
		// without holding the fragment; exactly two are expected, the first priced 4500.
		Net.until(() -> HospitalQuotedPriceDetail.Hlistdata != null && HospitalQuotedPriceDetail.Hlistdata.size() == 2);
		assertEquals("4500", HospitalQuotedPriceDetail.Hlistdata.get(0).getPrice());
		ListView detail = HospitalPageTest.fragment(quotes, HospitalQuotedPriceDetail.class).getView().findViewById(R.id.base_custonlist);
		HospitalQuotedPriceDetailContentActivity post = row(quotes, detail, 1, HospitalQuotedPriceDetailContentActivity.class);
		Net.until(() -> post.Hlistdata != null && post.Hlistdata.size() == 1);
		post.findViewById(R.id.btnsubmit).performClick();
		// Submitting with no reply text is refused with the NoReply toast.
		assertEquals(post.getString(R.string.NoReply), ShadowToast.getTextOfLatestToast());
		// all hospitals quoting the item
		quotes.findViewById(R.id.hospital_quotedprice_price_allhospital).performClick();
		ListView all = HospitalPageTest.fragment(quotes, HospitalQuotedPriceAllHospitalDetail.class).getView().findViewById(R.id.base_custonlist);
		// The count must reach exactly four before row 2 is tapped, and that row opens hospital
		// 102, not the 101 page this test started from.
		Net.until(() -> all.getAdapter() != null && all.getCount() == 2 + 2);
		all.performItemClick(null, 2, 2);
		assertEquals("102", shadowOf(quotes).getNextStartedActivity().getStringExtra("hospital_id"));
	}

	@Test
	public void publishAQuoteThenDeleteIt() {
		Net.login("13800000002", "123456");
		HospitalContentActivity page = HospitalPageTest.open("102");
		HospitalPageTest.tab(page, R.id.hospital_content_quotes);
		Net.pause();
		page.findViewById(R.id.hospital_content_quotedprice_myquotedprice).performClick();
		HospitalContentQuotedPriceType kinds = Net.next(page, HospitalContentQuotedPriceType.class);
		HospitalContentQuotedPriceLower items = row(kinds, kinds.findViewById(R.id.base_custonlist), 2, HospitalContentQuotedPriceLower.class);
		PublicQuotedPriceActivity form = row(items, loaded(items), 1, PublicQuotedPriceActivity.class);
		LinearLayout rows = form.findViewById(R.id.hospital_quotedprice_lin);
		// Deleting the only description row is refused with Least1, so the form always keeps at
		// least one row.
		rows.getChildAt(0).findViewById(R.id.my_publictaion_dell).performClick();
		assertEquals(form.getString(R.string.Least1), ShadowToast.getTextOfLatestToast());
		HospitalPlazaTest.text(rows, 0).setText("全切双眼皮，含一次修复。");
		form.findViewById(R.id.btn_titleMesg_submit).performClick();
		// Text alone is not enough: the submit is refused until the price field is filled.
		assertEquals(form.getString(R.string.PleaseFillLastOnePrice), ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.hospital_quotedprice_public_price_cn)).setText("5200");
		form.findViewById(R.id.btn_titleMesg_submit).performClick();
		Net.ok();
		Net.until(form::isFinishing);
		// The newest offer is the last in Hospital.prices, and its blog_id is reused below to open
		// the same quote directly.
		Hospital.Offer quote = Hospital.prices.get(Hospital.prices.size() - 1);
		assertEquals("102", quote.hospital_id);
		assertEquals("5200", quote.price);
		Intent list = shadowOf(form).getNextStartedActivity();
		// A successful publish starts the quote list screen.
		assertEquals(HospitalQuotedPriceActivity.class.getName(), list.getComponent().getClassName());
		// its author deletes it from the quote's menu
		HospitalQuotedPriceDetailContentActivity post = Robolectric.buildActivity(HospitalQuotedPriceDetailContentActivity.class,
				new Intent().putExtra("blog_id", quote.blog_id).putExtra("classification_id", "3")).setup().get();
		Net.until(() -> post.Hlistdata != null);
		post.findViewById(R.id.Imgbtn_titleMenu).performClick();
		Righttop_Dialog menu = Net.next(post, Righttop_Dialog.class);
		menu.findViewById(R.id.base_right_top_dell).performClick();
		// The delete choice first asks for confirmation; Net.ok comes only after the message is
		// checked.
		assertEquals("确定要删除这条报价吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Net.ok();
		// The wait checks that this exact offer object is no longer in the server's list, which
		// proves the delete reached the server.
		Net.until(() -> !Hospital.prices.contains(quote));
	}
}
