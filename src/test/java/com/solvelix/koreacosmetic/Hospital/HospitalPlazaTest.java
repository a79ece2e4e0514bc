/*
 * Tests posting in and deleting from a hospital's plaza, and provides two helpers used by other
 * form tests. album taps a form's add button, picks the second item of the choice dialog, adds the
 * given paths to Bimp.tempSelectBitmap, and then pauses and resumes the form so that it takes in
 * the picked images as blocks. text reaches the edit box in the i-th row of a block list. One test
 * posts text and a photo, finds the post on the server and on a reopened page, then checks the
 * 20-block cap and deleting a block. The other seeds a post by user 1, deletes it from its detail
 * page and checks that it leaves the plaza list.
 */
package com.solvelix.koreacosmetic.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.king.photo.util.Bimp;
import com.king.photo.util.ImageItem;
import com.solvelix.Net;
import com.solvelix.Pictures;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivityTest;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.Blog;
import server.Hospital;

@RunWith(RobolectricTestRunner.class)
public class HospitalPlazaTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** Picks pictures through the form's add button and album, as the album hands them back. */
	static void album(ActivityController<?> form, int add, String... paths) {
		form.get().findViewById(add).performClick();
		// Item 1 of the dialog's list is taken as the album choice.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		// Bimp.tempSelectBitmap is static, so the paths added here stay there for whatever form
		// reads it next.
		for (String p : paths)
			Bimp.tempSelectBitmap.add(new ImageItem(p));
		// The form reads the selection when it resumes, so this pause and resume is what turns the
		// paths into blocks.
		form.pause().resume();
	}

	static EditText text(LinearLayout rows, int i) {
		return rows.getChildAt(i).findViewById(R.id.my_publictaion_edtext);
	}

	@Test
	public void aMemberPublishesTextAndPhotoInThePlaza() throws Exception {
		Net.login("13800000001", "123456");
		HospitalContentActivity act = HospitalPageTest.open("103");
		ListView plaza = HospitalPageTest.fragment(act, HospitalContentPlazaFragment.class).getView().findViewById(R.id.base_custonlist);
		// a row's comment bar refuses an empty reply
		plaza.getAdapter().getView(2, null, plaza).findViewById(R.id.my_cricleoffriends_message).performClick();
		act.findViewById(R.id.btnsubmit).performClick();
		assertEquals("没有回复内容！", ShadowToast.getTextOfLatestToast());
		Net.pause();
		plaza.performItemClick(null, 1, 1);
		Intent next = shadowOf(act).getNextStartedActivity();
		ActivityController<HospitalContentPlazaPublicationActivity> form = Robolectric.buildActivity(HospitalContentPlazaPublicationActivity.class, next).setup();
		HospitalContentPlazaPublicationActivity pub = form.get();
		pub.findViewById(R.id.btn_titleMesg_submit).performClick();
		// A form with no text is refused before any picture is added.
		assertEquals(pub.getString(R.string.ContentCantBeEmpty), ShadowToast.getTextOfLatestToast());
		// Writes a 60 by 80 picture to a temporary file, so that the album has a real path to hand
		// back.
		String photo = Pictures.write(File.createTempFile("photo", ".jpg"), 60, 80).getPath(); // on the device, as the album lists it
		album(form, R.id.my_pubilcation_addview, photo);
		LinearLayout rows = pub.findViewById(R.id.my_pubilcation_lin);
		// The starting text row plus one picture row make two rows.
		assertEquals(2, rows.getChildCount());
		text(rows, 0).setText("面诊很细心，环境干净。");
		pub.findViewById(R.id.btn_titleMesg_submit).performClick();
		Net.ok();
		Net.until(pub::isFinishing);
		// The new post's id is at index 1 of the hospital's plaza ids, and the post keeps its
		// single picture.
		Blog post = Blog.find(Hospital.find("103").plaza.get(1));
		assertEquals("面诊很细心，环境干净。", post.title);
		assertEquals(1, post.pic.size());
		HospitalContentActivity again = HospitalPageTest.open("103");
		// On a reopened page the new post is the first plaza row.
		assertEquals("面诊很细心，环境干净。", HospitalContentPlazaFragment.Hlistdata.get(0).getTitle());
		again.finish();
		// at most 20 blocks
		ActivityController<HospitalContentPlazaPublicationActivity> full = Robolectric.buildActivity(HospitalContentPlazaPublicationActivity.class, next).setup();
		// Nineteen pictures plus the starting text row make 20 rows, the cap.
		String[] nineteen = new String[19];
		java.util.Arrays.fill(nineteen, photo);
		album(full, R.id.my_pubilcation_addview, nineteen);
		full.get().findViewById(R.id.my_pubilcation_addview).performClick();
		// At 20 rows, one more add tap is refused.
		assertEquals("最多20条！", ShadowToast.getTextOfLatestToast());
		LinearLayout twenty = full.get().findViewById(R.id.my_pubilcation_lin);
		twenty.getChildAt(19).findViewById(R.id.my_publictaion_dell).performClick(); // a block's 删除
		// Deleting the last row leaves 19.
		assertEquals(19, twenty.getChildCount());
	}

	@Test
	public void theWriterDeletesHisPostFromThePlaza() {
		// Seeded straight into the server data, owned by user 1 and given the latest time, so it
		// is the newest post of hospital 102.
		Blog mine = new Blog(); // the newest post in 釜山美来's plaza
		mine.blog_id = "1100";
		mine.user_id = "1";
		mine.time = "2024-06-02 09:00";
		mine.title = "复诊很顺利，谢谢医生。";
		Blog.all.add(mine);
		Hospital.find("102").plaza.add(mine.blog_id);
		Net.login("13800000001", "123456");
		HospitalContentActivity act = HospitalPageTest.open("102");
		// The row count before the delete, compared with the count after.
		int rows = HospitalContentPlazaFragment.Hlistdata.size();
		ListView plaza = HospitalPageTest.fragment(act, HospitalContentPlazaFragment.class).getView().findViewById(R.id.base_custonlist);
		Net.pause();
		// Position 2 is the first post, which here is the seeded one.
		plaza.performItemClick(null, 2, 2);
		CircleoffriendsContentActivity post = Net.next(act, CircleoffriendsContentActivity.class);
		// The detail is read only once its list has rows.
		Net.until(() -> Net.count(post.findViewById(R.id.base_custonlist)) > 0);
		// The detail page's top-right menu holds the delete entry, which asks for confirmation
		// first.
		CircleoffriendsContentActivityTest.menu(post).findViewById(R.id.base_right_top_dell).performClick();
		assertEquals("确定要删除这条朋友圈吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Net.ok();
		// The wait ends on the success toast, and only then is the static plaza list checked for
		// one row fewer.
		Net.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(rows - 1, HospitalContentPlazaFragment.Hlistdata.size());
		assertFalse(HospitalContentPlazaFragment.Hlistdata.stream().anyMatch(b -> b.getBlog_id().equals("1100")));
	}
}
