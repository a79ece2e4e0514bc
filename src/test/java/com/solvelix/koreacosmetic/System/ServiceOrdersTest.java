/*
 * Exercises the order list under Robolectric as buyer and provider in turn, switching accounts
 * with Net.login. orders opens the list as a user would and is called again after each change, so
 * checks read a fresh list for the current account. tap finds an order's row, clicks its visible
 * button with the given label and builds any screen that click starts. The tests cover refund,
 * complaint, partial refund, rating and deletion, a refresh refused after logout, and the QR,
 * repayment and scan actions.
 */
package com.solvelix.koreacosmetic.System;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solvelix.Net;
import com.solvelix.bean.Order_list;
import com.solvelix.koreacosmetic.Activity.GUIDECActivity;
import com.solvelix.qrcore.QRActivity;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 58: the order list and its after-sales steps, buyer (13800000001) and provider (13800000002). */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrdersTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/**
	 * OrderMainActivity is passed here too, so it is a ServicesOrderListAcitvity; null means no
	 * adapter is bound yet.
	 */
	static List<Order_list> rows(ServicesOrderListAcitvity act) {
		ListAdapter a = Net.rows(act.CusList);
		return a == null ? null : ((OrderListAdapter) a).data;
	}

	/** The signed-in user's orders, as the bottom bar opens them: service list › conversations › orders. */
	static OrderMainActivity orders() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View dialogue = main.findViewById(R.id.service_main_dialogue);
		// A click before a listener is attached would do nothing, so the test waits for one here
		// and for the order button below.
		Net.until(dialogue::hasOnClickListeners);
		dialogue.performClick();
		FriendsListsActivity chats = Net.next(main, FriendsListsActivity.class);
		View order = chats.findViewById(R.id.service_main_order);
		Net.until(order::hasOnClickListeners);
		order.performClick();
		OrderMainActivity act = Net.next(chats, OrderMainActivity.class);
		// Returns only once the list is bound, which row and tap rely on.
		Net.until(() -> rows(act) != null);
		return act;
	}

	/**
	 * Linear search by order id; null when the order is absent, which the delete checks use.
	 */
	private static Order_list row(OrderMainActivity act, String orderId) {
		for (Order_list o : rows(act))
			if (o.getOrder_id().equals(orderId))
				return o;
		return null;
	}

	/** Taps the button labelled text in an order's row; the screen it opens, started, or null. */
	@SuppressWarnings("unchecked")
	private static Activity tap(OrderMainActivity act, String orderId, String text) throws Exception {
		View view = Net.rows(act.CusList).getView(rows(act).indexOf(row(act, orderId)), null, act.CusList);
		// Buttons are tried left, middle, right, and only a visible one with the exact label is
		// clicked, so a hidden button keeping an old label never counts.
		for (int id : new int[] { R.id.service_order_left_btn, R.id.service_order_con_btn, R.id.service_order_right_btn }) {
			Button b = view.findViewById(id);
			if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(text)) {
				b.performClick();
				// getNextStartedActivity consumes the intent; a started screen is built and set up
				// with that same intent, otherwise null comes back, as the in-place delete
				// expects.
				Intent next = shadowOf(act).getNextStartedActivity();
				return next == null ? null : Robolectric.buildActivity(
						(Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
			}
		}
		throw new AssertionError("no " + text + " on order " + orderId);
	}

	private static void submit(Activity dialog, String note, String toast) {
		((EditText) dialog.findViewById(R.id.myorder_dialog_editcomplaint)).setText(note);
		Net.tapUntilToast(dialog.findViewById(R.id.myorder_dialog_submit), toast);
	}

	@Test
	public void refundComplainAgreeRateAndDelete() throws Exception {
		Net.login("13800000001", "123456");
		OrderMainActivity list = orders();
		assertEquals("已付款", row(list, "1001").getOrder_desc());
		Activity refund = tap(list, "1001", "退款");
		refund.findViewById(R.id.myorder_refunddialog_yes).performClick();
		Net.until(refund::isFinishing);

		list = orders();
		Activity complaint = tap(list, "1001", "投诉退款");
		// An empty note is refused and the dialog stays open, so the same dialog takes the second,
		// valid note.
		submit(complaint, "", "请填写投诉原因");
		submit(complaint, "服务商一直不回复", "投诉已提交，客服会尽快处理");
		assertTrue(complaint.isFinishing());
		submit(tap(orders(), "1001", "补充说明"), "已联系客服", "补充说明已提交");

		Net.login("13800000002", "123456");
		list = orders();
		assertEquals("投诉处理中", row(list, "1001").getOrder_desc());
		Activity agree = tap(list, "1001", "同意退款");
		agree.findViewById(R.id.order_dialog_amount50).performClick();
		Net.until(agree::isFinishing);

		Net.login("13800000001", "123456");
		list = orders();
		assertEquals("已退款50%", row(list, "1001").getOrder_desc());
		Activity rate = tap(list, "1001", "评价服务");
		rate.findViewById(R.id.dialog_evalutaion_comments).performClick();
		((EditText) rate.findViewById(R.id.etcontent)).setText("退款很爽快");
		rate.findViewById(R.id.myorder_dialog_submit).performClick();
		Net.until(rate::isFinishing);
		// list was built before the rating, so it still shows 评价服务; the refused rating gives
		// 该订单不能评价 and the dialog stays.
		rate = tap(list, "1001", "评价服务");
		Net.tapUntilToast(rate.findViewById(R.id.myorder_dialog_submit), "该订单不能评价");
		assertFalse(rate.isFinishing());

		assertNull(tap(list, "1001", "删除订单"));
		Net.until(() -> "订单已删除".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(row(list, "1001")); // gone from the list shown
		assertNull(row(orders(), "1001"));
	}

	@Test
	public void aRefusedRefreshEnds() {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone's screen, touched
		Net.login("13800000001", "123456");
		OrderMainActivity list = orders();
		Net.logout(); // meanwhile
		// The session ended after the list loaded, so this pull is refused; the header must show
		// 正在刷新... during the request and return to 下拉刷新 once the refusal arrives.
		Net.pull(list.CusList);
		assertEquals("正在刷新...", Net.head(list.CusList));
		Net.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("下拉刷新", Net.head(list.CusList));
	}

	@Test
	public void showQrPayAgainAndScan() throws Exception {
		Net.login("13800000001", "123456");
		OrderMainActivity list = orders();
		list.findViewById(R.id.btn_titleMesg_submit).performClick();
		assertEquals(GUIDECActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		ListAdapter shown = Net.rows(list.CusList); // a 待付款 row scrolled off and used again for a paid order
		// 1003's view is made first and passed as convertView for 1005, so the adapter must
		// restore the left button's visibility when reusing a row.
		View recycled = shown.getView(rows(list).indexOf(row(list, "1005")),
				shown.getView(rows(list).indexOf(row(list, "1003")), null, list.CusList), list.CusList);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.service_order_left_btn).getVisibility());
		Activity qr = tap(list, "1005", "二维码");
		// The QR screen receives the order's image path in its QRcode extra.
		assertTrue(qr.getIntent().getStringExtra("QRcode").endsWith("/pic/qr_1005.png"));

		Activity pay = tap(list, "1003", "完成付款");
		pay.findViewById(R.id.service_completepay_button_ok).performClick();
		// The confirm dialog is read right after the click; after Net.ok the 支付失败 toast follows
		// and a fresh list still shows 1003 as 待付款.
		assertEquals("确认要使用支付宝支付吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Net.ok();
		Net.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("待付款", row(orders(), "1003").getOrder_desc());

		Net.login("13800000002", "123456");
		list = orders();
		QRActivity scan = (QRActivity) tap(list, "1005", "扫描激活服务");
		((EditText) scan.findViewById(R.id.qrcore_code)).setText("1005");
		scan.findViewById(R.id.qrcore_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		assertEquals("1005", shadowOf(scan).getResultIntent().getStringExtra("result"));
	}
}
