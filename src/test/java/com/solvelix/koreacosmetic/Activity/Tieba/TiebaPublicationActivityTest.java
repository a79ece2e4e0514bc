/*
 * Covers composing a forum thread; both tests log in first and reach the publishing screen through
 * fromForumTab. One test walks the client-side checks in order: title, content, at least one block
 * and at most ten blocks. It then adds nine album images through the shared Bimp selection and
 * removes blocks both on the screen and from the ordering screen. The other test fills a title,
 * text and a photo, posts, and follows the result to the thread page and then to the board's list.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.king.photo.util.Bimp;
import com.king.photo.util.ImageItem;
import com.solvelix.Net;
import com.solvelix.Pictures;
import com.solvelix.bean.TiebaListDataThreadList;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TiebaPublicationActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/**
	 * Robolectric only records the intent the publish button starts, so the helper checks it
	 * carries board number 1 and the start toast, then builds the activity from that intent so the
	 * extra reaches it.
	 */
	private static TiebaPublicationActivity fromForumTab() {
		FragmentActivity host = TiebaActivityTest.forumTab();
		host.findViewById(11001).performClick(); // 经验
		host.findViewById(R.id.publicthread).performClick();
		Intent post = shadowOf(host).getNextStartedActivity();
		assertEquals(1, post.getIntExtra("Tiebanum", 0));
		assertEquals(host.getString(R.string.StartPosting), ShadowToast.getTextOfLatestToast());
		return Robolectric.buildActivity(TiebaPublicationActivity.class, post).setup().get();
	}

	@Test
	public void theChecksBeforePosting() throws Exception {
		Net.login("13800000001", "123456");
		TiebaPublicationActivity act = fromForumTab();
		act.submit.performClick();
		assertEquals(act.getString(R.string.TitleCantBeEmpty), ShadowToast.getTextOfLatestToast());
		act.ed.setText("标题");
		act.submit.performClick();
		assertEquals(act.getString(R.string.ContentCantBeEmpty), ShadowToast.getTextOfLatestToast());
		// Deleting the one starting block is refused, which shows lin begins with a single child.
		act.lin.getChildAt(0).findViewById(R.id.my_publictaion_dell).performClick();
		assertEquals(act.getString(R.string.Least1), ShadowToast.getTextOfLatestToast());
		// Nine image files are written to app storage and queued in Bimp.tempSelectBitmap; with
		// the starting block that makes the ten counted after onResume, where adding more is
		// refused.
		for (int i = 0; i < 9; i++)
			Bimp.tempSelectBitmap.add(new ImageItem(Pictures.write(new File(act.getFilesDir(), "album" + i + ".jpg"), 60, 80).getPath()));
		// onResume is called by hand and the block count is read only after it, so the queued
		// selection is shown before the check.
		act.onResume();
		assertEquals(10, act.lin.getChildCount());
		act.Imageadd.performClick();
		assertEquals(act.getString(R.string.Upto10), ShadowToast.getTextOfLatestToast());
		act.lin.getChildAt(9).findViewById(R.id.my_publictaion_dell).performClick();
		assertEquals(9, act.lin.getChildCount());

		// The ordering screen lists the same nine blocks; checking the first row, removing it and
		// submitting leaves eight once the publishing screen resumes.
		act.findViewById(R.id.publication_editor).performClick(); // 编辑排序: drop one more there
		TiebaPublicationOrderActivity order = Net.next(act, TiebaPublicationOrderActivity.class);
		ListView rows = order.findViewById(R.id.publication_lins);
		assertEquals(9, rows.getAdapter().getCount());
		View first = rows.getAdapter().getView(0, null, rows);
		first.findViewById(R.id.item_publication_order_checkbox).performClick();
		first.findViewById(R.id.click_remove).performClick();
		order.findViewById(R.id.btn_titleMesg_submit).performClick();
		act.onResume();
		assertEquals(8, act.lin.getChildCount());
	}

	@Test
	public void postsTitleTextAndPhotoThenTheThreadOpensAndIsListed() throws Exception {
		Net.login("13800000001", "123456");
		TiebaPublicationActivity act = fromForumTab();
		act.ed.setText("鼻综合术后第三天");
		LinearLayout block = (LinearLayout) act.lin.getChildAt(0);
		((EditText) block.findViewById(R.id.my_publictaion_edtext)).setText("消肿比想象中快，附上照片。");
		// Tapping the image area starts the picture flow; Pictures.takePhoto answers it with a
		// file at the crop target's path, and the block's image view then carries a .jpg path as
		// its tag.
		block.findViewById(R.id.my_publictaion_img_linear).performClick();
		Pictures.takePhoto(act, () -> new File(act.getCropParams().uri.getPath()));
		assertTrue(((String) block.findViewById(R.id.my_publictaion_img).getTag()).endsWith(".jpg"));
		act.submit.performClick();
		Net.ok();
		Net.until(act::isFinishing);
		assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
		Intent open = shadowOf(act).getNextStartedActivity();
		assertEquals(CircleoffriendsContentActivity.class.getName(), open.getComponent().getClassName());
		CircleoffriendsContentActivity content = Robolectric.buildActivity(CircleoffriendsContentActivity.class, open).setup().get();
		ListView floors = content.findViewById(R.id.base_custonlist);
		Net.until(() -> floors.getAdapter() != null);
		// Row 1 of the floor list holds the new post, whose content container shows the title as
		// child 0 and the photo as child 2.
		ViewGroup shown = floors.getAdapter().getView(1, null, floors).findViewById(R.id.my_cricleoffriends_content_content);
		assertEquals("鼻综合术后第三天", ((TextView) shown.getChildAt(0)).getText().toString());
		assertTrue(shown.getChildAt(2) instanceof ImageView);
		TiebaListDataThreadList listed = TiebaActivityTest.listed(0).get(1); // after the top thread
		// The thread id listed on the board must equal the one handed to the thread page.
		assertEquals(open.getStringExtra("blog_id"), listed.getThread_id());
		assertEquals("2", listed.getType()); // with pictures
	}
}
