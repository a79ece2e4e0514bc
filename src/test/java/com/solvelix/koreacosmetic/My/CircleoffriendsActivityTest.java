/*
 * Exercises the moments feed: liking and commenting on a post, reloading to see that the server
 * kept both, viewing another user's album, and replacing one's own cover picture. open() clears
 * the screen's static Hlistdata before building the screen and waits for the list to refill. This
 * means each read afterwards sees the new server answer, not the data left by a previous screen.
 * ids() flattens that list to blog ids for the membership checks.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.solvelix.Net;
import com.solvelix.Pictures;
import com.solvelix.network.SETJSON;
import com.solvelix.bean.Blog_list;
import com.solvelix.zrmnsq.R;
import com.zendelio.CropHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleoffriendsActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	private static CircleoffriendsActivity open(Intent intent) {
		// Hlistdata is static and outlives the activity; without clearing it, the wait below would
		// pass at once on the old list.
		CircleoffriendsActivity.Hlistdata = null;
		CircleoffriendsActivity act = Robolectric.buildActivity(CircleoffriendsActivity.class, intent).setup().get();
		Net.until(() -> CircleoffriendsActivity.Hlistdata != null);
		return act;
	}

	private static List<String> ids() {
		List<String> ids = new ArrayList<String>();
		for (Blog_list b : CircleoffriendsActivity.Hlistdata) {
			ids.add(b.getBlog_id());
		}
		return ids;
	}

	@Test
	public void feedLikeCommentAndAFriendsAlbum() {
		Net.login("13800000001", "123456");
		SETJSON.userstate = null; // not asked for yet: the Me tab was not opened in this run
		CircleoffriendsActivity act = open(new Intent().putExtra("isAlbums", false));
		// This account's feed must include post 4 and must not include posts 3 or 5.
		assertTrue(ids().contains("4") && !ids().contains("3") && !ids().contains("5"));
		// The index is taken from the data list and then used both for the adapter view and for
		// the data checks that follow.
		int row = ids().indexOf("4");
		View item = CircleoffriendsActivity.Adapter.getView(row, null, null);
		item.findViewById(R.id.my_cricleoffriends_praise).performClick();
		// After the tap, is_praise turns to "2" and the first liker's id is "1".
		Net.until(() -> "2".equals(CircleoffriendsActivity.Hlistdata.get(row).getIs_praise()));
		assertEquals("1", CircleoffriendsActivity.Hlistdata.get(row).getPraise_user().getList().get(0).getUser_id());

		item.findViewById(R.id.my_cricleoffriends_message).performClick();
		View bar = act.findViewById(R.id.my_circleoffiends_down);
		// Tapping the comment icon shows the reply bar at the bottom of the screen.
		assertEquals(View.VISIBLE, bar.getVisibility());
		bar.findViewById(R.id.btnsubmit).performClick();
		assertEquals("回复内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) bar.findViewById(R.id.tiebarreturntext_lin_edittext)).setText("术后注意休息");
		bar.findViewById(R.id.btnsubmit).performClick();
		// The bar hides again once the comment is sent, and the new comment is first in that
		// post's comment list.
		Net.until(() -> bar.getVisibility() == View.GONE);
		assertEquals("术后注意休息", CircleoffriendsActivity.Hlistdata.get(row).getComment_user().getList().get(0).getContent());
		// Reopening rebuilds Hlistdata from the server, and the same row index is read again to
		// check the stored like and comment.
		open(new Intent().putExtra("isAlbums", false)); // the server keeps both
		assertEquals("2", CircleoffriendsActivity.Hlistdata.get(row).getIs_praise());
		assertEquals("美丽小编", CircleoffriendsActivity.Hlistdata.get(row).getComment_user().getList().get(0).getNickname());

		// With isAlbums and a user_id, the screen lists that user's posts: post 2 is included and
		// post 5 is not.
		open(new Intent().putExtra("isAlbums", true).putExtra("user_id", "2"));
		assertTrue(ids().contains("2") && !ids().contains("5"));
	}

	@Test
	public void newCoverOfOwnMoments() throws Exception {
		Net.login("13800000001", "123456");
		// isAlbums without a user_id opens the account's own moments, where the cover image can be
		// tapped.
		CircleoffriendsActivity act = open(new Intent().putExtra("isAlbums", true));
		act.findViewById(R.id.my_cicleoffends_img).performClick();
		AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Item 1 of the chooser leads to the started picker activity, whose result is fed back
		// below.
		shadowOf(chooser).clickOnItem(1); // album
		// Pictures.write makes a 300 by 200 file in CropHelper.IMGPATH, and that file is returned
		// as the picked image.
		File picked = Pictures.write(new File(CropHelper.IMGPATH, "cover.jpg"), 300, 200);
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Net.until(() -> "背景修改成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
