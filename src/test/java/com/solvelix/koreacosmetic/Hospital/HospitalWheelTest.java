package com.solvelix.koreacosmetic.Hospital;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.MainActivityTabHost;
import com.solvelix.koreacosmetic.Activity.Tool.TurntableActivity;
import com.solvelix.koreacosmetic.Activity.Tool.TurntableDialogActivity;
import com.solvelix.koreacosmetic.My.MyCouponActivity;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Wallet;

@RunWith(RobolectricTestRunner.class)
public class HospitalWheelTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** The coupon tab's first row, tapped: the screen it opens. */
	static Intent wheelRow(String hospital) {
		HospitalContentActivity page = HospitalPageTest.open(hospital);
		ListView list = HospitalCouponTest.coupons(page);
		Net.pause();
		list.performItemClick(null, 1, 1);
		return shadowOf(page).getNextStartedActivity();
	}

	/** Taps the needle and lets the wheel turn: the result dialog it opens. */
	static TurntableDialogActivity spin(TurntableActivity wheel) {
		wheel.findViewById(3470103).performClick();
		Net.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return shadowOf(wheel).peekNextStartedActivity() != null;
		});
		return Net.next(wheel, TurntableDialogActivity.class);
	}

	/** Lets n half seconds pass, with the ticker's worker thread running between them. */
	static void halfSeconds(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(20);
		}
	}

	@Test
	public void aWheelWithNothingToWinAndNoWinnersOpens() throws Exception {
		Net.login("13800000001", "123456");
		Wallet.Wheel w = Wallet.wheels.get(0);
		List<Wallet.Prize> sectors = w.sectors;
		List<Wallet.Ticket> tickets = new ArrayList<>(Wallet.tickets);
		try {
			w.sectors = List.of(sectors.get(1)); // no prize there
			Wallet.tickets.removeIf(t -> t.time != null); // and none won: the ticker has no line
			TurntableActivity wheel = Robolectric.buildActivity(TurntableActivity.class, wheelRow("101")).setup().get();
			TextView left = wheel.findViewById(R.id.tool_turntable_shape_bg_text);
			Net.until(() -> left.getText().length() > 0); // the spins left, or none
			halfSeconds(6); // the ticker's first line is due after 800 ms
			assertEquals(0, ((RelativeLayout) wheel.findViewById(R.id.tool_turntable_shape_text_linear)).getChildCount());
		} finally {
			w.sectors = sectors;
			Wallet.tickets.clear();
			Wallet.tickets.addAll(tickets);
		}
	}

	@Test
	public void spinsLeftAMissAWinInMyCouponsAndNoSpinsLeft() throws Exception {
		Net.login("13800000001", "123456");
		Robolectric.buildActivity(MainActivityTabHost.class).setup(); // the app's start: its home tab
		// a hospital without the activity
		TurntableDialogActivity none = Robolectric.buildActivity(TurntableDialogActivity.class, wheelRow("102")).setup().get();
		assertEquals("该医院暂时\n没有开启活动", Net.text(none, R.id.tool_turntable_text));

		ActivityController<TurntableActivity> controller = Robolectric.buildActivity(TurntableActivity.class, wheelRow("101")).setup();
		TurntableActivity wheel = controller.get();
		TextView left = wheel.findViewById(R.id.tool_turntable_shape_bg_text);
		Net.until(() -> left.getText().toString().equals("剩余3次"));
		Net.pause(); // the screen asks twice (create, resume): the second answer, too, comes from the wheel as it is
		Wallet.Wheel w = Wallet.wheels.get(0);
		List<Wallet.Prize> sectors = w.sectors;
		try {
			w.sectors = List.of(sectors.get(1)); // no prize there
			TurntableDialogActivity miss = spin(wheel);
			assertEquals("未抽中\n再接再厉!", Net.text(miss, R.id.tool_turntable_text));
			assertEquals("很遗憾，没有抽中", ShadowToast.getTextOfLatestToast());

			w.sectors = List.of(sectors.get(0)); // 500 yuan
			TurntableDialogActivity win = spin(wheel);
			assertEquals("恭喜您，获得优惠券", Net.text(win, R.id.turntable_dialog_title));
			assertEquals("首尔丽颜整形外科", Net.text(win, R.id.my_item_mycoupon_hospitalname));
			assertEquals("500元", Net.text(win, R.id.my_item_mycoupon_money));
			assertEquals("满5000元可用", Net.text(win, R.id.my_item_mycoupon_moneyExplanation));
		} finally {
			w.sectors = sectors;
		}
		controller.pause().resume();
		Net.until(() -> left.getText().toString().equals("剩余1次"));

		// the coupon won, first in my coupons
		wheel.findViewById(R.id.Imgbtn_titleMenu).performClick();
		MyCouponActivity mine = Net.next(wheel, MyCouponActivity.class);
		ListView tickets = mine.findViewById(R.id.base_custonlist);
		Net.until(() -> tickets.getAdapter() != null);
		android.view.View row = tickets.getAdapter().getView(1, null, tickets);
		assertEquals("首尔丽颜整形外科", Net.text(row, R.id.my_item_mycoupon_hospitalname));
		assertEquals("500元", Net.text(row, R.id.my_item_mycoupon_money));

		spin(wheel);
		Net.tapUntilToast(wheel.findViewById(3470103), "您的抽奖次数已用完");
		controller.pause().resume();
		Net.until(() -> left.getText().toString().equals("增加抽奖次数"));

		// the ticker's lines go when their animation ends, and none come once the screen is closed
		RelativeLayout ticker = wheel.findViewById(R.id.tool_turntable_shape_text_linear);
		wheel.finish();
		halfSeconds(30);
		assertEquals(0, ticker.getChildCount());
	}
}
