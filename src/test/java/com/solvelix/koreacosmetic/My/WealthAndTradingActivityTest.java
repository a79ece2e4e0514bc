/*
 * Walks the wealth page opened from the Me tab for user 13800000001 and compares what it shows
 * with the server's Store and Wallet data: points, the coupon badge and the bill list. It then
 * follows the props path through a prop's page to the payment screen. It also opens recharge,
 * checking each screen's title and that choosing a payment option shows a toast with its name.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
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

	@Test
	public void pointsCouponBadgeBillsPropsAndRechargeChoices() {
		Net.login("13800000001", "123456");
		Store.User me = Store.userByPhone("13800000001");
		WealthAndTradingActivity wealth = Net.me(3480108, WealthAndTradingActivity.class);
		// The points text is the user's point field followed by 分. For example, 100 points shows
		// as "100分".
		Net.until(() -> Net.text(wealth, R.id.my_wealthintegration).equals(me.point + "分"));
		// Tickets are counted for user_id "1", the id this test pairs with the phone, and the
		// badge must show that count.
		long tickets = Wallet.tickets.stream().filter(t -> t.user_id.equals("1")).count();
		assertEquals(String.valueOf(tickets), Net.text(wealth, R.id.my_main_item_mess));

		wealth.findViewById(R.id.my_wealthpointsbill).performClick();
		BillActivity bills = Net.next(wealth, BillActivity.class);
		ListView list = bills.findViewById(R.id.base_custonlist);
		Net.until(() -> list.getAdapter() != null);
		long mine = Wallet.bills.stream().filter(b -> b.user_id.equals("1")).count();
		assertEquals(mine, list.getAdapter().getCount() - 2); // without the refresh header and the footer
		// Position mine is the last bill row, because position 0 is the refresh header. With three
		// bills, positions 1 to 3 hold bills and position 3 is read, which must be the +100
		// registration reward.
		assertEquals("注册奖励", Net.text(list.getAdapter().getView((int) mine, null, list), R.id.my_bill_item_title));
		assertEquals("+100积分", Net.text(list.getAdapter().getView((int) mine, null, list), R.id.my_bill_item_gold_text));

		// props: a prop's page, bought with WeChat, Alipay or gold
		wealth.findViewById(R.id.my_wealth_props_linear).performClick();
		PripsActivity props = Net.next(wealth, PripsActivity.class);
		props.findViewById(R.id.my_prips_text).performClick();
		PropsContentActivity prop = Net.next(props, PropsContentActivity.class);
		prop.findViewById(R.id.my_props_submit).performClick();
		// Submitting a prop leads to RechargeAndWithdrawals titled with the Pay string.
		RechargeAndWithdrawals buy = Net.next(prop, RechargeAndWithdrawals.class);
		assertEquals(buy.getString(R.string.Pay), Net.text(buy, R.id.text_title));
		((RadioGroup) buy.findViewById(R.id.my_recharge_radiogroup)).check(3470103);
		// Selecting a payment option shows a toast with its name, here the gold option.
		assertEquals("金币", ShadowToast.getTextOfLatestToast());

		wealth.findViewById(R.id.my_wealth_rmbtogold_linear).performClick();
		RechargeAndWithdrawals recharge = Net.next(wealth, RechargeAndWithdrawals.class);
		// Entered from the gold row instead of from a prop, the same screen carries the Recharge
		// title.
		assertEquals(recharge.getString(R.string.Recharge), Net.text(recharge, R.id.text_title));
		assertEquals(3, ((RadioGroup) recharge.findViewById(R.id.my_recharge_radiogroup)).getChildCount()); // two and a line
		((RadioGroup) recharge.findViewById(R.id.my_recharge_radiogroup)).check(3470102);
		assertEquals("支付宝", ShadowToast.getTextOfLatestToast());
	}
}
