package com.solvelix.koreacosmetic.Activity.Tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.network.SETJSON;
import com.solvelix.zrmnsq.R;
import com.zendelio.CamerActivity;
import com.zendelio.CropHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.Selfie;

@RunWith(RobolectricTestRunner.class)
public class SelfieScoreTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** The device's media scanner, which Android asks to turn the camera's file:// output into a content:// one (targetSdk 23). */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle in) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Find tab → camera → crop → SelfActivity uploads the picture → ScoreActivity shows the server's score → share. */
	@Test
	public void takeASelfieToBeScoredAndShareIt() throws Exception {
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
		CamerActivity camera = Robolectric.buildActivity(CamerActivity.class).setup().get();
		Intent capture = shadowOf(camera).getNextStartedActivity();
		new File(CropHelper.IMGPATH).mkdirs();
		new File(Environment.getExternalStorageDirectory(), "hgzrt/pic").mkdirs(); // as the splash makes it
		try (FileOutputStream out = new FileOutputStream(new File(CropHelper.IMGPATH, "faceImage.jpg"))) {
			Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
			photo.eraseColor(0xffe0b0a0);
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		Intent toSelf = shadowOf(camera).getNextStartedActivity();
		assertEquals(SelfActivity.class.getName(), toSelf.getComponent().getClassName());

		int before = Selfie.all.size();
		SelfActivity self = Robolectric.buildActivity(SelfActivity.class, toSelf).setup().get();
		Net.until(self::isFinishing);
		assertEquals(before + 1, Selfie.all.size());
		Selfie kept = Selfie.all.get(before);
		assertEquals("300", kept.width);

		Intent toScore = shadowOf(self).getNextStartedActivity();
		assertEquals(ScoreActivity.class.getName(), toScore.getComponent().getClassName());
		ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, toScore).setup().get();
		assertEquals(String.valueOf(kept.score), ((TextView) score.findViewById(R.id.score_text)).getText().toString());

		score.findViewById(R.id.Imgbtn_titleMenu).performClick();
		Net.until(() -> SETJSON.shareobj.thumb.contains("/upload/") && !SETJSON.shareobj.thumb.equals(kept.path));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent share = shadowOf(score).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
	}
}
