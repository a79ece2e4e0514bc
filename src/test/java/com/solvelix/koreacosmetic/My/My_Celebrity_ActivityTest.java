/*
 * Checks the points ranking as the top-ranked account. The header shows first place, and row 1
 * shows that user's nickname, points and crown and opens their profile with user id "1". The
 * reward button adds 50 points once and refuses a second claim on the same day. Points are read
 * from the server's `Store.User`, so the expected values follow its live state.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class My_Celebrity_ActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void theFirstOfTheRankingTakesTheRewardOnceADay() {
		Net.login("13800000001", "123456");
		Store.User me = Store.userByPhone("13800000001");
		My_Celebrity_Activity ranking = Net.me(3480107, My_Celebrity_Activity.class);
		ListView list = ranking.findViewById(R.id.base_custonlist);
		Net.until(() -> list.getAdapter() != null);
		assertEquals("第1名", Net.text(ranking, R.id.celebrity_ranking));
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("美丽小编", Net.text(first, R.id.celebrity_username));
		// The points label is the user's current point total with "积分" appended, for example
		// "120积分".
		assertEquals(me.point + "积分", Net.text(first, R.id.celebrity_Integration));
		assertEquals(View.VISIBLE, first.findViewById(R.id.celebrity_crown).getVisibility());
		first.performClick();
		// A click on the first ranked row starts a screen with the "user_id" extra set to "1".
		assertEquals("1", shadowOf(ranking).getNextStartedActivity().getStringExtra("user_id"));

		// Points are recorded before claiming; for example, 120 must become 170 after the claim
		// and stay 170 after the refused second claim.
		int points = me.point;
		Net.tapUntilToast(ranking.findViewById(R.id.celebrity_btn), "领取成功，获得50积分");
		assertEquals(points + 50, me.point);
		Net.tapUntilToast(ranking.findViewById(R.id.celebrity_btn), "今天已经领取过奖励了，明天再来吧");
		assertEquals(points + 50, me.point);
	}
}
