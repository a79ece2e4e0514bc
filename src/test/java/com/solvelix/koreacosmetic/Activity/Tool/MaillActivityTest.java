/*
 * Follows a points-mall exchange for a logged-in user. The user opens the mall from the wealth
 * screen, sees their current points and the first gift, and opens its pictures. They then fill the
 * shipping form, which has required-field and leave-confirmation checks, and exchange the gift.
 * Afterwards the points are lower and a second exchange of the same gift is refused. The server
 * Store user record is read directly to compare points before and after.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.Hospital.HospitalSlideshow;
import com.solvelix.koreacosmetic.My.WealthAndTradingActivity;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class MaillActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/**
	 * Adapter position 1 is the first gift row, as the title check below shows; each call builds a
	 * fresh view for that row.
	 */
	static View row(ListView list) {
		Net.pause();
		return list.getAdapter().getView(1, null, list);
	}

	static void field(Dialog_Maill form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	@Test
	public void picturesAnExchangeForPointsAndOnlyOnce() throws Exception {
		Net.login("13800000001", "123456");
		Store.User me = Store.userByPhone("13800000001");
		int points = me.point;
		WealthAndTradingActivity wealth = Net.me(3480108, WealthAndTradingActivity.class);
		wealth.findViewById(R.id.my_wealthpointsmall).performClick();
		// The controller is kept so the mall can be paused and resumed later, after the exchange.
		ActivityController<MaillActivity> controller = Robolectric.buildActivity(MaillActivity.class, shadowOf(wealth).getNextStartedActivity()).setup();
		MaillActivity mall = controller.get();
		TextView have = mall.findViewById(R.id.maill_text);
		ListView list = mall.findViewById(R.id.maill_list);
		Net.until(() -> list.getAdapter() != null);
		assertEquals("现有积分:" + points, have.getText().toString());
		View first = row(list);
		assertEquals("[包邮]韩国面膜十片装", Net.text(first, R.id.mall_title));
		assertEquals("消耗积分:100", Net.text(first, R.id.mall_price));

		first.performClick();
		Net.until(() -> shadowOf(mall).peekNextStartedActivity() != null);
		// The gift has two pictures, so the slideshow opens on 1/2.
		assertEquals("1/2", Net.text(Net.next(mall, HospitalSlideshow.class), R.id.show_text));

		row(list).findViewById(R.id.mall_btn).performClick();
		Dialog_Maill form = Net.next(mall, Dialog_Maill.class);
		field(form, R.id.maill_name, "王丽");
		form.findViewById(R.id.maill_submit).performClick();
		assertEquals("邮寄礼品，需要您的详细信息，姓名、电话、邮编、地址为必填项！", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.maill_close).performClick();
		// The leave confirmation appears because part of the address is filled; it is left
		// unanswered and the form stays open for the remaining fields.
		assertEquals("已经填写了部分地址信息 确认 要退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		field(form, R.id.maill_phone, "13800000001");
		field(form, R.id.maill_zip, "200000");
		field(form, R.id.maill_add, "上海市静安区南京西路1号");
		form.findViewById(R.id.maill_submit).performClick();
		Net.until(form::isFinishing);
		assertEquals("兑换成功，礼品将尽快寄出", ShadowToast.getTextOfLatestToast());
		// The listed 100 points are taken from the server's user record.
		assertEquals(points - 100, me.point);

		// back on the list: fewer points, and the item exchanged
		controller.pause().resume();
		Net.until(() -> have.getText().toString().equals("现有积分:" + (points - 100)));
		row(list).findViewById(R.id.mall_btn).performClick();
		// Exchanging the same gift again is refused with a one-exchange-per-item toast.
		assertEquals("一种商品只能兑换一次！", ShadowToast.getTextOfLatestToast());
	}
}
