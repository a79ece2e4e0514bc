/*
 * Takes a selfie through to its score and a share. Pictures.store prepares storage, and the camera
 * screen's capture intent is answered with a 300×400 image written where CropHelper reads it. Each
 * following screen is built from the intent the previous one started. The upload is checked on
 * server.Selfie, whose new entry keeps the width and the score that ScoreActivity displays.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.solvelix.Net;
import com.solvelix.Pictures;
import com.solvelix.network.SETJSON;
import com.solvelix.zrmnsq.R;
import com.zendelio.CamerActivity;
import com.zendelio.CropHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.Selfie;

@RunWith(RobolectricTestRunner.class)
public class SelfieScoreTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** Find tab → camera → crop → SelfActivity uploads the picture → ScoreActivity shows the server's score → share. */
	@Test
	public void takeASelfieToBeScoredAndShareIt() throws Exception {
		Pictures.store();
		CamerActivity camera = Robolectric.buildActivity(CamerActivity.class).setup().get();
		Intent capture = shadowOf(camera).getNextStartedActivity();
		new File(Environment.getExternalStorageDirectory(), "hgzrt/pic").mkdirs(); // as the splash makes it
		Pictures.write(new File(CropHelper.IMGPATH, "faceImage.jpg"), 300, 400);
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		Intent toSelf = shadowOf(camera).getNextStartedActivity();
		assertEquals(SelfActivity.class.getName(), toSelf.getComponent().getClassName());

		// The selfie count before the upload is the index the new entry takes.
		int before = Selfie.all.size();
		SelfActivity self = Robolectric.buildActivity(SelfActivity.class, toSelf).setup().get();
		Net.until(self::isFinishing);
		assertEquals(before + 1, Selfie.all.size());
		Selfie kept = Selfie.all.get(before);
		// The width is stored as the string "300", from the 300-pixel-wide image written above.
		assertEquals("300", kept.width);

		Intent toScore = shadowOf(self).getNextStartedActivity();
		assertEquals(ScoreActivity.class.getName(), toScore.getComponent().getClassName());
		ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, toScore).setup().get();
		assertEquals(String.valueOf(kept.score), Net.text(score, R.id.score_text));

		score.findViewById(R.id.Imgbtn_titleMenu).performClick();
		// Sharing waits until the share thumbnail is an upload path other than the selfie's own,
		// then confirms a dialog; what reaches the system is a chooser intent.
		Net.until(() -> SETJSON.shareobj.thumb.contains("/upload/") && !SETJSON.shareobj.thumb.equals(kept.path));
		Net.ok();
		Intent share = shadowOf(score).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
	}
}
