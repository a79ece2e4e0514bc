/*
 * Checks the favourites screen against the server-side favourites store. The list holds one row
 * per favourite of user "1" plus two more rows, and a row click opens its article in
 * `NewsWebShowActivity`. In edit mode, rows are deleted one at a time until the empty view shows.
 * Counts are taken from `Api_user__article.favs`, so the test follows whatever that store holds.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.NewsWebShowActivity;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Api_user__article;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/**
	 * Counts user "1"'s favourites straight from the server store, so the assertions track live
	 * state rather than a fixed number.
	 */
	static long favourites() {
		return Api_user__article.favs.stream().filter(f -> f.user_id.equals("1")).count();
	}

	@Test
	public void favouritesOpenAndAreRemovedToTheEmptyView() {
		Net.login("13800000001", "123456");
		CollectActivity collect = Net.me(3480104, CollectActivity.class);
		ListView list = collect.findViewById(R.id.base_custonlist);
		Net.until(() -> list.getAdapter() != null);
		long count = favourites();
		// The adapter holds two rows beyond the favourites; for example, 3 favourites give a count
		// of 5. Row 1 is a favourite, and its title is used to find that favourite's article id.
		assertEquals(count + 2, list.getAdapter().getCount());
		String title = Net.text(list.getAdapter().getView(1, null, list), R.id.message_username);
		String id = Api_user__article.favs.stream().filter(f -> f.user_id.equals("1") && f.title.equals(title)).findFirst().get().article_id;
		// a favourite opens its article
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(collect).getNextStartedActivity();
		assertEquals(NewsWebShowActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(id, open.getStringExtra("ArticleId"));

		// the edit button shows each row's delete button; all removed, the empty view
		collect.findViewById(R.id.Imgbtn_titleMenu).performClick();
		// Each pass removes whichever favourite is now at position 1. The row view is fetched
		// again every pass because the adapter shifts after a delete, and the store count must
		// drop by exactly one each time.
		for (long left = count; left > 0; left--) {
			View row = list.getAdapter().getView(1, null, list);
			assertEquals(View.VISIBLE, row.findViewById(R.id.message_dell).getVisibility());
			Net.tapUntilToast(row.findViewById(R.id.click_dell), "已取消收藏");
			assertEquals(left - 1, favourites());
		}
		assertTrue(collect.findViewById(R.id.base_nocontent).getVisibility() == View.VISIBLE);
	}
}
