/*
 * Robolectric tests of the forum tab, plus helpers other tests use to open it, list a category
 * page and reach its fragment. The tab is hosted on its own, with its help overlay marked as seen.
 * One test selects each category button (ids from 11001) and checks that each page lists only
 * threads of its id from R.array.url_num. It then loads more past twenty, pulls down to refresh
 * back to twenty and opens a thread. The other checks that the post button asks for a login, then
 * carries a label that depends on the category and opens with the shown category number.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solvelix.Net;
import com.solvelix.bean.TiebaListDataThreadList;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TiebaActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** The forum tab (TiebaActivity), its help overlay seen before, in an activity of its own as the main tab host holds it. */
	public static FragmentActivity forumTab() {
		// Saved before the fragment is hosted, so the tab finds the flag already set when it
		// opens.
		SharedPreferencesOperations.SaveIni("TiebaActivityHP", "1", RuntimeEnvironment.getApplication());
		FragmentActivity host = Net.host(new TiebaActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a few frames: the pager lays out its first pages
		return host;
	}

	/** The threads that the forum tab, opened now, lists on category page i. */
	public static List<TiebaListDataThreadList> listed(int i) {
		// Page i's TiebaData stays null until its first list arrives, which is what the wait
		// checks.
		forumTab().findViewById(11001 + i).performClick();
		Net.until(() -> page(i).TiebaData != null);
		return page(i).TiebaData;
	}

	public static TiebaListFragment page(int i) {
		// The pager is static, so page(i) reads the fragment of the TiebaActivity created last.
		return (TiebaListFragment) ((MyPagerAdapter) TiebaActivity.mPager.getAdapter()).getItem(i);
	}

	@Test
	public void eachCategoryButtonListsItsThreadsRefreshesLoadsMoreAndOpensOne() {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // used by finger, as the pull to refresh needs
		FragmentActivity host = forumTab();
		int[] cats = host.getResources().getIntArray(R.array.url_num);
		for (int i = 0; i < cats.length; i++) {
			host.findViewById(11001 + i).performClick();
			TiebaListFragment page = page(i);
			// Every thread on page i must carry cats[i] as its cat_id, compared as a string.
			Net.until(() -> page.TiebaData != null);
			for (TiebaListDataThreadList t : page.TiebaData)
				assertEquals(String.valueOf(cats[i]), t.getCat_id());
		}
		host.findViewById(11001).performClick();
		TiebaListFragment first = page(0);
		ListView list = first.CusList;
		// A first load holds 20 threads; loading more grows the list, and the refresh below
		// replaces it with a fresh 20.
		assertEquals(20, first.TiebaData.size());
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick(); // 加载更多
		Net.until(() -> first.TiebaData.size() > 20);
		list.setSelection(0); // back to the top, then pull down
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		// A down at y 0, a move to y 3000 and an up, all at one instant, make a pull far past any
		// refresh distance.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 3000, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 3000, 0));
		Net.until(() -> first.TiebaData.size() == 20);
		list.performItemClick(null, 1, 1); // the header row, between its buttons: nothing opens
		// The row at position 2 opens thread 101 as a forum thread of type 1.
		list.performItemClick(null, 2, 2);
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals(CircleoffriendsContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("101", open.getStringExtra("blog_id"));
		assertTrue(open.getBooleanExtra("is_tieba", false));
		assertEquals(1, open.getIntExtra("tieba_type", 0));
		// Touch mode is turned back off at the end of the test.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
	}

	@Test
	public void postButtonAsksToLogInAndNamesTheShownCategorysPost() {
		FragmentActivity host = forumTab();
		host.findViewById(R.id.publicthread).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the login dialog
		// Nothing opens while logged out.
		assertNull(shadowOf(host).getNextStartedActivity());
		Net.login("13800000001", "123456");
		int[] cats = host.getResources().getIntArray(R.array.url_num);
		for (int i = 0; i < cats.length; i++) {
			host.findViewById(11001 + i).performClick();
			// Page 2 labels the button with NowQuestion; every other page uses Posts.
			assertEquals(host.getString(i == 2 ? R.string.NowQuestion : R.string.Posts), Net.text(host, R.id.publicthread_text));
		}
		TiebaListFragment page = page(cats.length - 1);
		Net.until(() -> page.TiebaData != null);
		// The post button in the last page's row 1 opens the screen with that page's category
		// number as Tiebanum.
		page.CusList.getAdapter().getView(1, null, page.CusList).findViewById(R.id.publicthread).performClick(); // the list's own
		assertEquals(cats[cats.length - 1], shadowOf(host).getNextStartedActivity().getIntExtra("Tiebanum", 0));
	}
}
