package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.king.photo.activity.AlbumActivity;
import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import server.Blog;

@RunWith(RobolectricTestRunner.class)
public class PublicationActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	private static String text(View row) {
		return ((EditText) row.findViewById(R.id.my_publictaion_edtext)).getText().toString();
	}

	@Test
	public void privateMomentWithTextAndPhotoReorderedAndItsChecks() throws Exception {
		Net.login("13800000002", "123456");
		ActivityController<PublicationActivity> ctl = Robolectric.buildActivity(PublicationActivity.class).setup();
		PublicationActivity act = ctl.get();
		act.findViewById(R.id.btn_titleMesg_submit).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(ConnectivityManager.class);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		act.findViewById(R.id.my_pubilcation_addview).performClick();
		assertEquals("网络异常，请重新提交", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(online);

		((EditText) PublicationActivity.lin.getChildAt(0).findViewById(R.id.my_publictaion_edtext)).setText("术后第三天");
		act.findViewById(R.id.my_pubilcation_addview).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1); // album
		File photo = new File(act.getExternalFilesDir(null), "photo.jpg");
		ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		Images.path = photo.getPath();
		Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
		ViewGroup picker = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
		GridView grid = (GridView) picker.getChildAt(1);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		picker.getChildAt(0).performClick(); // done
		ctl.pause().resume();
		assertEquals(2, PublicationActivity.lin.getChildCount());
		assertEquals("术后第三天", text(PublicationActivity.lin.getChildAt(0)));

		act.findViewById(R.id.my_circle_publication_editor).performClick();
		ActivityController<PublicationOrderActivity> order = Robolectric.buildActivity(PublicationOrderActivity.class,
				shadowOf(act).getNextStartedActivity()).setup();
		ListView rows = order.get().findViewById(R.id.publication_lins);
		drag(rows, rows.getChildAt(1), rows.getChildAt(0));
		order.get().findViewById(R.id.btn_titleMesg_submit).performClick();
		ctl.pause().resume();
		assertEquals("", text(PublicationActivity.lin.getChildAt(0)));
		assertEquals("术后第三天", text(PublicationActivity.lin.getChildAt(1)));

		((CheckBox) act.findViewById(R.id.my_circle_publication_chekbox)).setChecked(true);
		act.findViewById(R.id.btn_titleMesg_submit).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Net.until(act::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Intent opened = shadowOf(act).getNextStartedActivity();
		assertEquals(CircleoffriendsContentActivity.class.getName(), opened.getComponent().getClassName());
		Blog b = Blog.find(opened.getStringExtra("blog_id"));
		assertEquals("3", b.permission);
		assertEquals("术后第三天", b.title);
		assertEquals("320", b.pic.get(0).get("width"));
	}

	/** The device's pictures: one. */
	public static class Images extends ContentProvider {
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Long press on one row, release over another. */
	private static void drag(ListView list, View from, View to) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from.getTop() + 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, to.getTop() + 5, 0));
	}
}
