/*
 * Drives the forum search screen end to end against the test server started once for the class.
 * The test opens the forum tab, picks a board and taps the search box in the list header. It then
 * checks the toast for empty input, the toast for a word with no hits, and a hot-word search whose
 * every result title contains the word. Finally, tapping the first result must open the thread
 * screen carrying that thread's id.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TiebaFSearchActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void hotWordsSearchBlankAndNoHitsThenARowOpensTheThread() {
		FragmentActivity host = TiebaActivityTest.forumTab();
		host.findViewById(11001).performClick(); // 经验
		TiebaListFragment page = TiebaActivityTest.page(0);
		Net.until(() -> page.TiebaData != null);
		ListView list = page.CusList;
		list.getAdapter().getView(1, null, list).findViewById(R.id.tieba_search).performClick(); // the list's header
		TiebaFSearchActivity act = Net.next(host, TiebaFSearchActivity.class);
		ViewGroup hot = act.findViewById(R.id.hotwordsview);
		// The hot-word strip fills from the server, so the test waits for its four buttons before
		// it reads child 1 below.
		Net.until(() -> hot.getChildCount() == 4);

		act.findViewById(R.id.search_submit).performClick();
		// The expected toast text ends with a space and must match exactly.
		assertEquals("请填写搜索内容 ", ShadowToast.getTextOfLatestToast());

		((EditText) act.findViewById(R.id.search_edittext)).setText("没有这个词");
		Net.tapUntilToast(act.findViewById(R.id.search_submit), "未搜索到相关帖子");

		Button word = (Button) hot.getChildAt(1);
		assertEquals("隆鼻", word.getText().toString());
		word.performClick();
		Net.until(() -> act.TiebaData != null);
		assertEquals(View.VISIBLE, act.findViewById(R.id.search_tieba_listview).getVisibility());
		for (int i = 0; i < act.TiebaData.size(); i++)
			assertTrue(act.TiebaData.get(i).getTitle().contains("隆鼻"));
		ListView found = act.findViewById(R.id.search_tieba_listview);
		// The assertion on the extra ties list position 1 to TiebaData index 0, a one-row offset
		// ahead of the data.
		found.performItemClick(null, 1, 1);
		Intent open = shadowOf(act).getNextStartedActivity();
		assertEquals(CircleoffriendsContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(act.TiebaData.get(0).getThread_id(), open.getStringExtra("blog_id"));
	}
}
