/*
 * Publishes a private moment made of a text row and a photo row, after first checking the editor's
 * guards, then checks the stored blog on the server. `PublicationActivity.lin` is a static
 * container of entry rows that the test reads and types into directly. `PublicationOrderActivity`
 * reorders those rows, and a pause and resume of the editor brings the new order and the added
 * photo into view. `drag` fakes a long press: a down event, one simulated second, then an up event
 * over the target row.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.solvelix.Net;
import com.solvelix.Pictures;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Blog;

@RunWith(RobolectricTestRunner.class)
public class PublicationActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	private static String text(View row) {
		return Net.text(row, R.id.my_publictaion_edtext);
	}

	@Test
	public void privateMomentWithTextAndPhotoReorderedAndItsChecks() throws Exception {
		Net.login("13800000002", "123456");
		ActivityController<PublicationActivity> ctl = Robolectric.buildActivity(PublicationActivity.class).setup();
		PublicationActivity act = ctl.get();
		// With only the single default row and no text, publishing is refused.
		act.findViewById(R.id.btn_titleMesg_submit).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// Deleting the only remaining row is refused with a toast.
		PublicationActivity.lin.getChildAt(0).findViewById(R.id.my_publictaion_dell).performClick();
		assertEquals("至少保留1条！", ShadowToast.getTextOfLatestToast());
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(ConnectivityManager.class);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// The network is removed only for this add and restored right after, so the offline toast
		// is checked without leaving later steps offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		act.findViewById(R.id.my_pubilcation_addview).performClick();
		assertEquals("网络异常，请重新提交", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(online);

		((EditText) PublicationActivity.lin.getChildAt(0).findViewById(R.id.my_publictaion_edtext)).setText("术后第三天");
		act.findViewById(R.id.my_pubilcation_addview).performClick();
		// Dialog item 1 is taken. The 320 by 240 picture prepared next is the one whose width is
		// checked on the stored blog at the end.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1); // album
		Pictures.one(act, 320, 240);
		Pictures.pick(shadowOf(act).getNextStartedActivity());
		ctl.pause().resume();
		// After the resume the editor has two rows: the typed text stays in the first row and the
		// photo row comes after it.
		assertEquals(2, PublicationActivity.lin.getChildCount());
		assertEquals("术后第三天", text(PublicationActivity.lin.getChildAt(0)));

		act.findViewById(R.id.my_circle_publication_editor).performClick();
		ActivityController<PublicationOrderActivity> order = Robolectric.buildActivity(PublicationOrderActivity.class,
				shadowOf(act).getNextStartedActivity()).setup();
		ListView rows = order.get().findViewById(R.id.publication_lins);
		// Dragging the second row onto the first reverses them. After submit and resume, the photo
		// row with empty text is first and the text row is second.
		drag(rows, rows.getChildAt(1), rows.getChildAt(0));
		order.get().findViewById(R.id.btn_titleMesg_submit).performClick();
		ctl.pause().resume();
		assertEquals("", text(PublicationActivity.lin.getChildAt(0)));
		assertEquals("术后第三天", text(PublicationActivity.lin.getChildAt(1)));

		((CheckBox) act.findViewById(R.id.my_circle_publication_chekbox)).setChecked(true);
		act.findViewById(R.id.btn_titleMesg_submit).performClick();
		Net.ok();
		Net.until(act::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Intent opened = shadowOf(act).getNextStartedActivity();
		assertEquals(CircleoffriendsContentActivity.class.getName(), opened.getComponent().getClassName());
		// The new moment opens by its "blog_id", which is looked up in the server's `Blog` store.
		// Its title is the text row's text even though that row is now second.
		Blog b = Blog.find(opened.getStringExtra("blog_id"));
		assertEquals("3", b.permission);
		assertEquals("术后第三天", b.title);
		assertEquals("320", b.pic.get(0).get("width"));
	}

	/** Long press on one row, release over another. */
	private static void drag(ListView list, View from, View to) {
		// Both events share the down time t, and the up event is stamped t + 1000 ms. The looper
		// advances one second between them so the long press fires before release. Each y is 5 px
		// below the top of its row, and x is fixed at 10.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from.getTop() + 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, to.getTop() + 5, 0));
	}
}
