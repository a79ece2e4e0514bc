/*
 * Robolectric tests of the review screen, run against the server that Net.start brings up for the
 * class. One test opens article 1's reviews and waits for ten rows. It then posts a four-star
 * review, which both the server's Article record and the list's second row must show, and taps the
 * footer to load the rest. The other test opens article 2, which has no reviews, and checks that
 * an over-long comment and an empty comment are both refused without storing anything.
 */
package com.solvelix.koreacosmetic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.solvelix.Net;
import com.solvelix.bean.Dianping;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Article;

@RunWith(RobolectricTestRunner.class)
public class DianpingActivityTest {
	/**
	 * Starts the shared server once for the whole class, before any activity is built.
	 */
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** Opened as the article screen's comment button opens it. */
	private static DianpingActivity open(String dianpingId) {
		// The article id travels under the "hospitalid" extra, whatever kind of item it names.
		return Robolectric.buildActivity(DianpingActivity.class,
				new Intent().putExtra("hospitalid", dianpingId)).setup().get();
	}

	/**
	 * The latest dialog is taken to be the comment box, so nothing else may open a dialog between
	 * the click and the lookup.
	 */
	private static Dialog commentBox(DianpingActivity act, String text) {
		act.findViewById(R.id.dianping_btn).performClick();
		Dialog box = ShadowDialog.getLatestDialog();
		((EditText) box.findViewById(R.id.comment_ed)).setText(text);
		return box;
	}

	@Test
	public void pagesThroughTheReviewsAndWritesOneWithARating() {
		DianpingActivity act = open("1");
		ListView list = act.findViewById(R.id.myquestion_list_listview);
		Net.until(() -> Net.count(list) == 10);
		// The count is read before posting, so the new review is found at that index and the final
		// row count is checked against it.
		int before = Article.find("1").reviews.size();

		Dialog box = commentBox(act, "恢复得很好，谢谢医生！");
		((RatingBar) box.findViewById(R.id.ratingbar)).setRating(4);
		box.findViewById(R.id.comment_btn).performClick();
		// The new review is expected at adapter position 1, not 0.
		Net.until(() -> "恢复得很好，谢谢医生！".equals(((Dianping) list.getAdapter().getItem(1)).content));
		Map<String, String> added = Article.find("1").reviews.get(before);
		assertEquals("4", added.get("level"));
		assertEquals("4", ((Dianping) list.getAdapter().getItem(1)).level);

		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, null).performClick(); // the footer: load more
		// Once more rows are loaded, the list must hold every review: the earlier ones plus the
		// one just posted.
		Net.until(() -> Net.count(list) == before + 1);
		// Idling runs any callbacks still queued after the count is reached, so the assertion
		// below proves that the count stays put.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 1, Net.count(list));
	}

	@Test
	public void noReviewsTooLongAndEmptyReviews() {
		DianpingActivity act = open("2");
		// Article 2 has no reviews, so the screen answers with this toast instead of filling a
		// list.
		Net.until(() -> "暂无点评....".equals(ShadowToast.getTextOfLatestToast()));

		// A comment of 500 characters already fails the length check, so the most the check lets
		// through is 499.
		Dialog box = commentBox(act, "好".repeat(500));
		box.findViewById(R.id.comment_btn).performClick();
		assertEquals("评论应在500字以内~", ShadowToast.getTextOfLatestToast());
		((EditText) box.findViewById(R.id.comment_ed)).setText("");
		box.findViewById(R.id.comment_btn).performClick();
		// Idling first means any request the empty comment might queue would have run before the
		// server is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, Article.find("2").reviews.size());
		// With no reviews, the list never gets an adapter.
		assertNull(((ListView) act.findViewById(R.id.myquestion_list_listview)).getAdapter());
	}
}
