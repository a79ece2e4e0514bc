package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.MainActivityTabHost;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.Wallet;

@RunWith(RobolectricTestRunner.class)
public class WealthAndTradingActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** From the app's start: the Me tab's row tapped, the screen it opens. */
	public static <T extends Activity> T open(int row, Class<T> screen) {
		MainActivityTabHost host = Robolectric.buildActivity(MainActivityTabHost.class).setup().get();
		MainActivityTabHost.mTabHost.getTabWidget().getChildAt(5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity.rootView.findViewById(row).performClick();
		return next(host, screen);
	}

	/** The screen the activity opened last, started. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void pointsCouponBadgeBillsPropsAndRechargeChoices() {
		Net.login("13800000001", "123456");
		Store.User me = Store.userByPhone("13800000001");
		WealthAndTradingActivity wealth = open(3480108, WealthAndTradingActivity.class);
		Net.until(() -> text(wealth, R.id.my_wealthintegration).equals(me.point + "分"));
		long tickets = Wallet.tickets.stream().filter(t -> t.user_id.equals("1")).count();
		assertEquals(String.valueOf(tickets), text(wealth, R.id.my_main_item_mess));

		wealth.findViewById(R.id.my_wealthpointsbill).performClick();
		BillActivity bills = next(wealth, BillActivity.class);
		ListView list = bills.findViewById(R.id.base_custonlist);
		Net.until(() -> list.getAdapter() != null);
		long mine = Wallet.bills.stream().filter(b -> b.user_id.equals("1")).count();
		assertEquals(mine, list.getAdapter().getCount() - 2); // without the refresh header and the footer
		assertEquals("注册奖励", ((TextView) list.getAdapter().getView((int) mine, null, list).findViewById(R.id.my_bill_item_title)).getText().toString());
		assertEquals("+100积分", ((TextView) list.getAdapter().getView((int) mine, null, list).findViewById(R.id.my_bill_item_gold_text)).getText().toString());

		// props: a prop's page, bought with WeChat, Alipay or gold
		wealth.findViewById(R.id.my_wealth_props_linear).performClick();
		PripsActivity props = next(wealth, PripsActivity.class);
		props.findViewById(R.id.my_prips_text).performClick();
		PropsContentActivity prop = next(props, PropsContentActivity.class);
		prop.findViewById(R.id.my_props_submit).performClick();
		RechargeAndWithdrawals buy = next(prop, RechargeAndWithdrawals.class);
		assertEquals(buy.getString(R.string.Pay), text(buy, R.id.text_title));
		((RadioGroup) buy.findViewById(R.id.my_recharge_radiogroup)).check(3470103);
		assertEquals("金币", ShadowToast.getTextOfLatestToast());

		wealth.findViewById(R.id.my_wealth_rmbtogold_linear).performClick();
		RechargeAndWithdrawals recharge = next(wealth, RechargeAndWithdrawals.class);
		assertEquals(recharge.getString(R.string.Recharge), text(recharge, R.id.text_title));
		assertEquals(3, ((RadioGroup) recharge.findViewById(R.id.my_recharge_radiogroup)).getChildCount()); // two and a line
		((RadioGroup) recharge.findViewById(R.id.my_recharge_radiogroup)).check(3470102);
		assertEquals("支付宝", ShadowToast.getTextOfLatestToast());
	}
}
