/*
 * Drives the reservation form under Robolectric, with Net.start run once for the class. open
 * builds ReservationActivity from an intent with uid, id and sptype and waits for it to load or
 * finish. One test books four days, sees the first payment fail and the second succeed, then reads
 * the new order from the order list; the other covers an unknown service, a signed-out submit and
 * a booking of one's own service.
 */
package com.solvelix.koreacosmetic.System;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.solvelix.Net;
import com.solvelix.PaidAlipay;
import com.solvelix.bean.Order_list;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 56: reserving a service (order_init) and paying (pay&a=pay); the payment stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** The reservation form as the service list's "预约" opens it, loaded. */
	static ReservationActivity open(String commodityId) {
		Intent intent = new Intent().putExtra("uid", "2").putExtra("id", commodityId).putExtra("sptype", "1");
		ReservationActivity act = Robolectric.buildActivity(ReservationActivity.class, intent).setup().get();
		// && binds tighter than ||, so a finishing screen ends the wait on its own; open("999")
		// relies on that, since its form never loads.
		Net.until(() -> act.isFinishing() || Net.text(act, R.id.text_title).endsWith("预约单")
				&& !Net.text(act, R.id.service_order_radiogroup_1day).isEmpty());
		return act;
	}

	@Test
	public void reserveFourDaysAndPayLeavesAnUnpaidOrder() {
		Net.login("13800000001", "123456");
		ReservationActivity act = open("1");
		assertEquals("生活翻译预约单", Net.text(act, R.id.text_title));
		act.findViewById(R.id.service_order_radiogroup_4day).performClick();
		((EditText) act.findViewById(R.id.service_order_ephone)).setText("13900000009");
		Net.pause();
		act.findViewById(R.id.service_order_submit).performClick();
		// The failed payment leaves the screen open, which is what lets the same form be submitted
		// a second time below.
		Net.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!act.isFinishing());

		PaidAlipay.paysNext = true;
		Net.pause();
		act.findViewById(R.id.service_order_submit).performClick();
		Net.until(act::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		OrderMainActivity orders = Robolectric.buildActivity(OrderMainActivity.class).setup().get();
		Net.until(() -> ServiceOrdersTest.rows(orders) != null);
		List<Order_list> rows = ServiceOrdersTest.rows(orders);
		assertEquals("生活翻译", rows.get(0).getCommodity_name());
		assertEquals("4天", rows.get(0).getNum());
		assertEquals("待付款", rows.get(0).getOrder_desc());
		// Row 1 must not be another unpaid 生活翻译 order, so the two submits of one form may not
		// leave two such rows at the top.
		assertTrue(!"生活翻译".equals(rows.get(1).getCommodity_name()) || !"待付款".equals(rows.get(1).getOrder_desc()));
	}

	@Test
	public void unknownServiceLoginAndOwnService() {
		ReservationActivity act = open("999");
		assertTrue(act.isFinishing());
		assertEquals("无此服务！", ShadowToast.getTextOfLatestToast());

		act = open("5");
		Net.pause();
		act.findViewById(R.id.service_order_submit).performClick();
		// The dialog is read straight after the click with no wait, so it has to exist as soon as
		// the click returns.
		assertEquals("您还没有登录，请先登录", shadowOfLatestMessage());
		Robolectric.buildActivity(OrderMainActivity.class).setup();
		Net.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

		Net.login("13800000002", "123456");
		// Account 13800000002 owns service 5, so this submit is refused with a toast rather than
		// the sign-in dialog.
		ReservationActivity own = open("5");
		Net.pause();
		own.findViewById(R.id.service_order_submit).performClick();
		assertEquals("不能预约自己发布的服务", ShadowToast.getTextOfLatestToast());
	}

	private static String shadowOfLatestMessage() {
		return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
