/*
 * Tests the forum thread screen. It reads floors in normal order, reversed, and original poster
 * only, opens a post's pictures and its video, replies with text or a photo, likes and unlikes,
 * and submits a contact ID. thread() builds the screen with blog_id, is_tieba and tieba_type
 * extras and waits until it has rows. row() and text() read views from the list's adapter, and
 * menu() opens the post's top-right dialog. An order chosen from the menu shows only after the
 * controller pauses and resumes the screen.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.Pictures;
import com.solvelix.koreacosmetic.Activity.Tieba.PlayMediaInWebView;
import com.solvelix.koreacosmetic.Activity.Tieba.TiebaSlideActivity;
import com.solvelix.zrmnsq.R;
import com.zendelio.CropHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CircleoffriendsContentActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** A thread opened from its forum list, its floors loaded. */
	public static ActivityController<CircleoffriendsContentActivity> thread(String id, int cat) {
		ActivityController<CircleoffriendsContentActivity> c = Robolectric.buildActivity(CircleoffriendsContentActivity.class,
				new Intent().putExtra("blog_id", id).putExtra("is_tieba", true).putExtra("tieba_type", cat)).setup();
		// The wait needs at least one row, so callers can always read row 0.
		Net.until(() -> rows(c.get()) > 0);
		return c;
	}

	static int rows(CircleoffriendsContentActivity act) {
		// For thread 101 this gives 4, and 2 once only the original poster's floors are shown.
		return Net.count(act.findViewById(R.id.base_custonlist));
	}

	/** Row i as the list shows it (0 is the post itself, then its floors). */
	public static View row(CircleoffriendsContentActivity act, int i) {
		ListView list = act.findViewById(R.id.base_custonlist);
		// The index is shifted by one because adapter position 0 is not a post row; row(act, 0)
		// reads adapter position 1.
		return list.getAdapter().getView(i + 1, null, list);
	}

	/** The texts of a row's content. */
	static String text(View row) {
		ViewGroup content = row.findViewById(R.id.my_cricleoffriends_content_content);
		StringBuilder sb = new StringBuilder();
		// Only TextView children are joined, each followed by '|', so images and players are
		// skipped; a text-only floor gives "我也听说了|".
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof TextView)
				sb.append(((TextView) content.getChildAt(i)).getText()).append('|');
		return sb.toString();
	}

	/** Opens the post's menu and gives it. */
	public static Righttop_Dialog menu(CircleoffriendsContentActivity act) {
		act.findViewById(R.id.Imgbtn_titleMenu).performClick();
		return Net.next(act, Righttop_Dialog.class);
	}

	@Test
	public void readsFloorsInBothOrdersAndTheOriginalPostersOnlyOpensPicturesAndAVideo() {
		Net.login("13800000001", "123456");
		// Thread 101 in category 1 has the title 经验.
		ActivityController<CircleoffriendsContentActivity> c = thread("101", 1);
		CircleoffriendsContentActivity act = c.get();
		assertEquals("经验", Net.text(act, R.id.text_title));
		assertEquals(4, rows(act));
		assertTrue(text(row(act, 0)).startsWith("双眼皮术后一个月恢复经验分享|"));
		// The first floor after the post is labelled 2楼.
		assertEquals("2楼", Net.text(row(act, 1), R.id.my_cricleoffriends_contentfloor));

		// Choosing reverse takes effect only after the pause and resume reload; then the floor
		// that starts with 补充 comes first.
		menu(act).findViewById(R.id.base_right_top_reverse).performClick();
		c.pause().resume();
		Net.until(() -> rows(act) == 4 && text(row(act, 1)).startsWith("补充"));
		// The original-poster-only choice leaves two rows, with floor 4 right after the post.
		menu(act).findViewById(R.id.base_right_top_foor).performClick();
		c.pause().resume();
		Net.until(() -> rows(act) == 2);
		assertEquals("4楼", Net.text(row(act, 1), R.id.my_cricleoffriends_contentfloor));

		((ViewGroup) row(act, 0).findViewById(R.id.my_cricleoffriends_content_content)).getChildAt(4).performClick();
		Intent pictures = shadowOf(act).getNextStartedActivity();
		assertEquals(TiebaSlideActivity.class.getName(), pictures.getComponent().getClassName());
		TiebaSlideActivity slide = Robolectric.buildActivity(TiebaSlideActivity.class, pictures).setup().get();
		ViewPager pager = slide.findViewById(R.id.tieba_slid);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, slide.findViewById(R.id.btnsave).getVisibility());

		CircleoffriendsContentActivity video = thread("150", 4).get();
		assertEquals("视频", Net.text(video, R.id.text_title));
		// Child 2 of the video post's content is the player frame; tapping its first child starts
		// the web player, which loads the post's play URL.
		FrameLayout player = (FrameLayout) ((ViewGroup) row(video, 0).findViewById(R.id.my_cricleoffriends_content_content)).getChildAt(2);
		player.getChildAt(0).performClick();
		Intent web = shadowOf(video).getNextStartedActivity();
		assertEquals(PlayMediaInWebView.class.getName(), web.getComponent().getClassName());
		PlayMediaInWebView play = Robolectric.buildActivity(PlayMediaInWebView.class, web).setup().get();
		assertEquals("http://video.example/play/150.html", shadowOf((WebView) play.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void repliesWithTextAndWithAPhotoButNotWithNothing() throws Exception {
		Net.login("13800000002", "123456");
		CircleoffriendsContentActivity act = thread("141", 10).get();
		EditText input = act.findViewById(R.id.tiebarreturntext_lin_edittext);
		// An empty reply is refused with a toast and adds no floor.
		act.submit.performClick();
		assertEquals("没有回复内容！", ShadowToast.getTextOfLatestToast());
		input.setText("我也听说了");
		act.submit.performClick();
		// A text reply takes the list from one row to two and clears the input.
		Net.until(() -> rows(act) == 2);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertEquals("我也听说了|", text(row(act, 1)));
		assertEquals("", input.getText().toString());

		act.findViewById(R.id.tiebarreturntext_lin_tiebarreturntext).performClick();
		// Pictures.takePhoto answers the camera request with a file in CropHelper.IMGPATH; the
		// reply becomes a third row whose content starts with an image.
		Pictures.takePhoto(act, () -> new File(CropHelper.IMGPATH, "faceImage.jpg"));
		Net.until(() -> rows(act) == 3);
		assertTrue(((ViewGroup) row(act, 2).findViewById(R.id.my_cricleoffriends_content_content)).getChildAt(0) instanceof ImageView);
	}

	@Test
	public void likesUnlikesAndShowsTheLikers() {
		CircleoffriendsContentActivity guest = thread("140", 10).get();
		row(guest, 0).findViewById(R.id.my_cricleoffriends_heart).performClick();
		// The guest screen is built before this test logs in, and tapping the heart there shows a
		// dialog instead of liking.
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // log in first
		Net.login("13800000001", "123456");
		CircleoffriendsContentActivity act = thread("140", 10).get();
		Net.tapUntilToast(row(act, 0).findViewById(R.id.my_cricleoffriends_heart), "点赞成功");
		// After the like, the praise strip holds one avatar, and the likers screen shows one entry
		// and 1人赞过.
		assertEquals(1, ((ViewGroup) row(act, 0).findViewById(R.id.my_cricleoffriends_praise_linear)).getChildCount());
		row(act, 0).findViewById(R.id.my_cricleoffriendscontent_praise_linear_linear).performClick();
		GiveThumbsUpActivity likers = Net.next(act, GiveThumbsUpActivity.class);
		GridView grid = likers.findViewById(R.id.chang_name_grid);
		Net.until(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("1人赞过", Net.text(likers, R.id.change_name_edit));
		Net.tapUntilToast(row(act, 0).findViewById(R.id.my_cricleoffriends_heart), "已取消点赞");
		// Unliking hides the likers strip again.
		assertEquals(View.GONE, row(act, 0).findViewById(R.id.my_cricleoffriendscontent_praise_linear_linear).getVisibility());
	}

	@Test
	public void leavesAWeChatIdButNotAnEmptyOne() {
		CircleoffriendsContentActivity act = thread("131", 2).get();
		row(act, 0).findViewById(R.id.add_weixin).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.addwechat_submit).performClick();
		// An empty ID is refused with a toast; a filled one closes the dialog and shows the
		// success toast.
		assertEquals("提交的微信号不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.addwechat_edittext)).setText("meili_2024");
		dialog.findViewById(R.id.addwechat_submit).performClick();
		Net.until(() -> !dialog.isShowing());
		assertEquals("提交成功，对方会尽快联系您", ShadowToast.getTextOfLatestToast());
	}
}
