/*
 * Pays for a coupon bought from a hospital page and for the VIP item opened from the me tab,
 * checking the order the server class Wallet records. In the coupon test the Alipay attempt fails
 * and the WeChat attempt is cancelled, and both reuse one order whose pay_type changes. A payment
 * goes through only once PaidAlipay.paysNext is set; it then finishes the form and opens the
 * user's coupons. lastOrder reads the newest Wallet order, and submit hands the pay button and an
 * expected toast to Net.tapUntilToast. Each test logs in with its own account first.
 */
package com.solvelix.koreacosmetic.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.PaidAlipay;
import com.solvelix.bean.Blog_list;
import com.solvelix.hgzrt.wxapi.WXPayEntryActivity;
import com.solvelix.koreacosmetic.My.My_Preferential_Activity;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Hospital;
import server.Wallet;

@RunWith(RobolectricTestRunner.class)
public class HospitalAlpyActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/**
	 * Last entry of Wallet.orders; only meaningful after a submit has created an order, since an
	 * empty list makes the index -1.
	 */
	static Wallet.Order lastOrder() {
		return Wallet.orders.get(Wallet.orders.size() - 1);
	}

	static void submit(HospitalAlpyActivity pay, String toast) {
		// The button and the toast text this step expects are passed together, so each call both
		// submits and checks the answer.
		Net.tapUntilToast(pay.findViewById(R.id.service_completepay_radiobutton_submit), toast);
	}

	@Test
	public void aCouponOrderPaidWithAlipayOrWeChatStaysUnpaid() {
		Net.login("13800000001", "123456");
		HospitalContentActivity page = HospitalPageTest.open("101");
		ListView list = HospitalCouponTest.coupons(page);
		// The first coupon's id is read from the page's static data before buying, to compare with
		// the order's commodity_id.
		String blogId = ((Blog_list) HospitalContentActivity.data.getCoupon().getCoupon_list().get(0)).getBlog_id();
		list.getAdapter().getView(2, null, list).findViewById(R.id.hospital_sort_purchase).performClick();
		HospitalAlpyActivity pay = Net.next(page, HospitalAlpyActivity.class);
		TextView money = pay.findViewById(R.id.hospital_aloy_edittext_money);
		// The price label fills in after loading, so the test waits for "999元" before reading the
		// other fields.
		Net.until(() -> money.getText().toString().equals("999元"));
		// The second field is prefilled with the logged-in account's phone.
		assertEquals("13800000001", Net.text(pay, R.id.hospital_aloy_edittext_down));
		// the server checks the form
		submit(pay, "请填写真实姓名");
		((EditText) pay.findViewById(R.id.hospital_aloy_edittext_top)).setText("王丽");

		// Alipay: the order is made, the payment is not
		submit(pay, "支付失败");
		// The failed Alipay attempt still leaves an order, carrying the coupon id, the typed name
		// and state unpaid.
		Wallet.Order order = lastOrder();
		assertEquals(blogId, order.commodity_id);
		assertEquals("王丽", order.name);
		assertEquals("4", order.pay_type);
		assertEquals("unpaid", order.state);
		// WeChat: the same order, cancelled in WeChat
		pay.findViewById(R.id.service_completepay_radiobutton_wechatpay).performClick();
		pay.findViewById(R.id.service_completepay_radiobutton_submit).performClick();
		// WeChat payment starts another activity; the test waits until one is queued and only then
		// takes it as WXPayEntryActivity.
		Net.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Net.next(pay, WXPayEntryActivity.class);
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("3", order.pay_type);
		// No new order was appended: switching to WeChat changed pay_type on the same order
		// object.
		assertEquals(order, lastOrder());
		assertFalse(pay.isFinishing());
		// No coupon lists user "1" as a buyer yet, so neither attempt counted as a purchase.
		assertFalse(Hospital.coupons.stream().anyMatch(c -> c.blog_id.equals(blogId) && c.buyers.contains("1")));

		// a payment made (only a test can): the row shows bought and my coupons open
		PaidAlipay.paysNext = true;
		pay.findViewById(R.id.service_completepay_radiobutton_alipay).performClick();
		// Alipay is reselected before this submit so that the switch set above applies to it.
		submit(pay, "支付成功");
		assertTrue(pay.isFinishing());
		// After payment, the first row of the static coupon data reads as bought.
		Blog_list row = (Blog_list) HospitalContentActivity.data.getCoupon().getCoupon_list().get(0);
		assertEquals("已购买", row.getPurchase());
		assertEquals(My_Preferential_Activity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void vipFromTheMeTabStaysUnpaid() {
		Net.login("13800000002", "123456");
		// Opened from the me tab rather than from a hospital page, so there is no coupon behind
		// this order.
		HospitalAlpyActivity pay = Net.me(3480109, HospitalAlpyActivity.class);
		TextView money = pay.findViewById(R.id.hospital_aloy_edittext_money);
		Net.until(() -> money.getText().toString().equals("199元"));
		// The name field is hidden for this entry, so the first submit reaches payment without a
		// name check.
		assertEquals(View.GONE, pay.findViewById(R.id.hospital_aloy_edittext_top).getVisibility());
		submit(pay, "支付失败");
		assertEquals("vip", lastOrder().commodity_id);
		// The order belongs to the logged-in account, user "2" in the server store.
		assertEquals("2", lastOrder().user_id);
		assertEquals("unpaid", lastOrder().state);
	}
}
