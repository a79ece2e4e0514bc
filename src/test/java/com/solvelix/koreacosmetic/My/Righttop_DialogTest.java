/*
 * Exercises the top-right menu of a thread page, Righttop_Dialog, for three kinds of logged-in
 * user. It reuses thread(), menu(), row() and rows() from CircleoffriendsContentActivityTest to
 * open a thread page, its menu and its reply rows. An ordinary member favourites, unfavourites and
 * reports a thread. A moderator moves one thread to another board, deletes a reply floor and
 * deletes a whole thread, confirming each through Net.ok. A writer who may not delete gets a share
 * prompt instead. After each action the test waits for the menu or the page to finish before it
 * reads the latest toast or dialog.
 */
package com.solvelix.koreacosmetic.My;

import static com.solvelix.koreacosmetic.My.CircleoffriendsContentActivityTest.menu;
import static com.solvelix.koreacosmetic.My.CircleoffriendsContentActivityTest.row;
import static com.solvelix.koreacosmetic.My.CircleoffriendsContentActivityTest.rows;
import static com.solvelix.koreacosmetic.My.CircleoffriendsContentActivityTest.thread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.Tieba.TiebaActivityTest;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Righttop_DialogTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void favouritesUnfavouritesAndReportsAThread() {
		Net.login("1012345678", "654321");
		CircleoffriendsContentActivity act = thread("131", 2).get();
		Righttop_Dialog menu = menu(act);
		// For this member the delete entry stays hidden in the menu.
		assertEquals(View.GONE, menu.findViewById(R.id.base_right_top_dell).getVisibility());
		menu.findViewById(R.id.base_right_top_collection).performClick();
		Net.until(menu::isFinishing);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		// A new menu is opened because the first one finished. It now shows the favourite state:
		// checked, and labelled with the Unsubscribe string.
		CheckBox fav = menu(act).findViewById(R.id.base_right_top_collection);
		assertTrue(fav.isChecked());
		assertEquals(act.getString(R.string.Unsubscribe), fav.getText().toString());
		Net.tapUntilToast(fav, "已取消收藏");
		// Is_fav is a static field of the page class, so the value left after unfavouriting also
		// holds for any later test in the same process.
		assertEquals("1", CircleoffriendsContentActivity.Is_fav);

		Righttop_Dialog report = menu(act);
		report.findViewById(R.id.base_right_top_report).performClick();
		Net.until(report::isFinishing);
		assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aModeratorMovesAThreadAndDeletesAFloorAndAThread() {
		// This account has moderator rights, so the move entry is usable here, unlike for the
		// writer in the last test.
		Net.login("13800000002", "123456");
		CircleoffriendsContentActivity act = thread("161", 20002).get();
		Righttop_Dialog menu = menu(act);
		menu.findViewById(R.id.base_right_top_mobile).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 经验
		Net.ok();
		Net.until(act::isFinishing);
		assertEquals("已移动到经验", ShadowToast.getTextOfLatestToast());
		// The list returned by TiebaActivityTest.listed(0) must now contain thread 161. This shows
		// the move reached the server and was not only a toast.
		assertTrue(TiebaActivityTest.listed(0).stream().anyMatch(t -> t.getThread_id().equals("161"))); // now under 经验

		CircleoffriendsContentActivity spam = thread("140", 10).get();
		// row(spam, 1) is the reply floor whose own delete button is pressed, which is separate
		// from the menu's delete for the whole thread.
		View floor = row(spam, 1);
		floor.findViewById(R.id.my_cricleoffriends_dell).performClick();
		assertEquals("确定要删除此条回帖吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Net.ok();
		// The wait ends only when rows() reports a single row for thread 140, meaning the deleted
		// floor has left the list.
		Net.until(() -> rows(spam) == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		CircleoffriendsContentActivity ad = thread("142", 10).get();
		// Thread 142 is removed through the menu's delete entry, and its confirmation text differs
		// from the one shown for a floor.
		menu(ad).findViewById(R.id.base_right_top_dell).performClick();
		assertEquals("确定要删除这个帖子吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Net.ok();
		Net.until(ad::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWriterWithoutTheRightIsAskedToShareFirst() {
		Net.login("13800000001", "123456");
		CircleoffriendsContentActivity act = thread("131", 2).get();
		Righttop_Dialog menu = menu(act);
		// This writer has no move right, so the move entry is hidden while delete stays visible.
		assertEquals(View.GONE, menu.findViewById(R.id.base_right_top_mobile).getVisibility());
		menu.findViewById(R.id.base_right_top_dell).performClick();
		// The share prompt only appears after an answer comes back, so the test waits for any
		// alert dialog before reading its message.
		Net.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("分享才可以获取内容删除权限，是否现在分享？？", shadowOf(ask).getMessage().toString());
	}
}
