/*
 * Checks the selfie ranking and one selfie's comments against server.Selfie. The first page holds
 * 20 entries topped by the highest score, and the last row loads the rest. The order toggle puts
 * the lowest score first. The lowest entry then refuses an empty comment and keeps and shows a
 * filled one.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.maxwin.view.XListView;
import server.Selfie;

@RunWith(RobolectricTestRunner.class)
public class SelfieRankingTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/**
	 * Reads the score label of row i from the adapter that Net.rows returns for the list.
	 */
	private static String score(XListView list, int i) {
		return Net.text(Net.rows(list).getView(i, null, list), R.id.item_pubuliu_defen);
	}

	/** Ranking: a page of 20, load more, the sort toggle; a selfie: empty comment refused, a comment kept and shown. */
	@Test
	public void rankingLoadMoreSortAndComment() {
		Net.login("13800000001", "123456");
		PubuliuMainActivity rank = Robolectric.buildActivity(PubuliuMainActivity.class).setup().get();
		XListView list = (XListView) rank.findViewById(R.id.list);
		Net.until(() -> Net.count(list) == 20);
		int total = Selfie.all.size();
		assertEquals("得分" + Selfie.ranked().get(0).score + "分", score(list, 0));
		assertTrue(Net.text(rank, R.id.pubuliu_paiming).startsWith("我的排名：第"));

		ListAdapter all = list.getAdapter();
		((ViewGroup) all.getView(all.getCount() - 1, null, list)).getChildAt(0).performClick(); // 加载更多
		Net.until(() -> Net.count(list) == total);

		((CheckBox) rank.findViewById(R.id.pubuliu_paiming_text)).setChecked(true); // 正序
		// ranked() is used highest-first here, as the check on the top row shows, so index total -
		// 1 is the lowest score, which the ascending order puts on top.
		Net.until(() -> Net.count(list) == 20 && score(list, 0).equals("得分" + Selfie.ranked().get(total - 1).score + "分"));

		Net.rows(list).getView(0, null, list).performClick();
		Intent open = shadowOf(rank).getNextStartedActivity();
		// The opened selfie is looked up by the id extra so its replies can be counted on the
		// server.
		Selfie lowest = Selfie.find(open.getStringExtra("id"));
		SelfileDisActivity one = Robolectric.buildActivity(SelfileDisActivity.class, open).setup().get();
		Net.until(() -> one.List.getAdapter() != null);
		EditText text = (EditText) one.findViewById(R.id.tiebarreturntext_lin_edittext);
		one.findViewById(R.id.btnsubmit).performClick();
		assertEquals("没有评价内容！", ShadowToast.getTextOfLatestToast());

		int replies = lowest.replies.size();
		text.setText("好看！");
		one.findViewById(R.id.btnsubmit).performClick();
		// Waits for the server to hold one more reply and for the input box to be cleared.
		Net.until(() -> lowest.replies.size() == replies + 1 && text.getText().length() == 0);
		assertEquals("好看！", lowest.replies.get(replies).get("content"));
		// The adapter counts one row beyond the replies, so the new reply makes it replies + 2.
		assertEquals(replies + 2, one.Adapter.getCount());
	}
}
