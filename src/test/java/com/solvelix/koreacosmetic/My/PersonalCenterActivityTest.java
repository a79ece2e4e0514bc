/*
 * Edits one account's personal center and checks each change right after its screen returns, then
 * again after a pause and resume reloads the page. The page comes from
 * `BindingPhoneActivityTest.page`, and its `row` helper reads a row's text by view id. `open` taps
 * a row and takes the activity it started. `back` waits for that activity to finish and feeds its
 * result to the page, because Robolectric does not pass results between activities by itself. The
 * second test picks a photo, answers the crop request with a written image and waits for the
 * uploaded avatar path.
 */
package com.solvelix.koreacosmetic.My;

import static com.solvelix.koreacosmetic.My.BindingPhoneActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.hjq.permissions.Permission;
import com.pelvaren.multilistview.CitySelectActivity;
import com.solvelix.Net;
import com.solvelix.Pictures;
import com.solvelix.network.SETJSON;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** Taps a row, runs the screen it opens for a result and hands the result back. */
	private static <T extends Activity> T open(ActivityController<PersonalCenterActivity> page, int row, Class<T> cls) {
		page.get().findViewById(row).performClick();
		return Net.next(page.get(), cls);
	}

	private static void back(ActivityController<PersonalCenterActivity> page, Activity done) {
		Net.until(done::isFinishing);
		// The finished activity's own intent is passed as the request intent; `receiveResult`
		// matches the result to the page through it.
		shadowOf(page.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	@Test
	public void editNicknameSignatureSexAreaAndAccountType() {
		Net.login("13800000007", "123456");
		ActivityController<PersonalCenterActivity> page = BindingPhoneActivityTest.page();
		// The nickname row must hold the account's stored nickname before any edit is made.
		assertEquals("圆圆", row(page.get(), 3470101));

		ChangeNicknameActivity nick = open(page, 3470101, ChangeNicknameActivity.class);
		EditText name = (EditText) nick.findViewById(R.id.change_name_edit);
		// A nine-character nickname is rejected as too long with a toast, and the screen stays
		// open.
		name.setText("一二三四五六七八九");
		nick.findViewById(R.id.btn_titleMesg_submit).performClick();
		assertEquals("昵称太长了", ShadowToast.getTextOfLatestToast());
		name.setText("小圆子");
		nick.findViewById(R.id.btn_titleMesg_submit).performClick();
		back(page, nick);
		assertEquals("小圆子", row(page.get(), 3470101));

		// The same `ChangeNicknameActivity` edits the signature when opened from this row. The "&"
		// checks that the text comes back unchanged from the server.
		ChangeNicknameActivity sign = open(page, 3470110, ChangeNicknameActivity.class);
		((EditText) sign.findViewById(R.id.change_name_edit)).setText("今天&明天也要美美的");
		sign.findViewById(R.id.btn_titleMesg_submit).performClick();
		back(page, sign);
		assertEquals("今天&明天也要美美的", row(page.get(), 3470110));

		// The sex row changes in place without opening a screen. Its text only updates once the
		// request returns, hence the wait.
		page.get().findViewById(3470108).performClick();
		Net.until(() -> "男".equals(row(page.get(), 3470108)));

		CitySelectActivity city = open(page, 3470109, CitySelectActivity.class);
		city.findViewById(R.id.btn_titleMesg_submit).performClick(); // nothing picked yet: nothing happens
		ListView provinces = (ListView) city.findViewById(R.id.listView);
		// The first province and then its first city are picked. The city screen's result is not
		// handed back, so the area text is only checked after the resume below.
		provinces.performItemClick(null, 0, 0);
		((ListView) city.findViewById(R.id.subListView)).performItemClick(null, 0, 0);
		city.findViewById(R.id.btn_titleMesg_submit).performClick();
		Net.until(city::isFinishing);

		AccountTypeActivity type = open(page, 3470104, AccountTypeActivity.class);
		type.findViewById(R.id.my_account_item2).performClick();
		type.findViewById(R.id.btn_titleMesg_submit).performClick();
		Net.ok();
		back(page, type);
		assertEquals("医院", row(page.get(), 3470104));

		// The resume reloads the profile, and every earlier edit must still show, proving each was
		// stored on the server and not only on screen.
		page.pause().resume();
		Net.until(() -> "首尔 서울특별시".equals(row(page.get(), 3470109)));
		assertEquals("小圆子", row(page.get(), 3470101));
		assertEquals("今天&明天也要美美的", row(page.get(), 3470110));
		assertEquals("男", row(page.get(), 3470108));
		assertEquals("医院", row(page.get(), 3470104));
	}

	@Test
	public void newAvatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
		Net.login("13800000007", "123456");
		ActivityController<PersonalCenterActivity> page = BindingPhoneActivityTest.page();
		row(page.get(), 3470101);
		// Both permission groups are granted up front so that no permission request stands between
		// the dialog choice and the picker.
		shadowOf(page.get().getApplication()).grantPermissions(Permission.Group.STORAGE);
		shadowOf(page.get().getApplication()).grantPermissions(Permission.Group.CALENDAR);
		page.get().findViewById(R.id.ivhead_linear).performClick();
		// Item 1 of the chooser dialog is taken. Idling the main looper lets the page start the
		// `ACTION_PICK` intent.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(page.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returning a media content URI as the picked image makes the page start a crop request
		// that carries an output URI.
		shadowOf(page.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(page.get()).getNextStartedActivity();
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 300 by 300 picture is written where the crop was told to save, so the page finds an
		// image when the crop result comes back.
		Pictures.write(new File(out.getPath()), 300, 300);
		shadowOf(page.get()).receiveResult(crop, Activity.RESULT_OK, new Intent());
		Net.until(() -> SETJSON.theuserinfo.getData().getAvatar().contains("/upload/"));
		String uploaded = SETJSON.theuserinfo.getData().getAvatar();
		// The current user-info object is kept so the wait after the resume can tell a reloaded
		// object from this one.
		Object before = SETJSON.theuserinfo;
		page.pause().resume();
		Net.until(() -> SETJSON.theuserinfo != before);
		// The reloaded user info must carry the same uploaded avatar path, proving the upload was
		// stored.
		assertEquals(uploaded, SETJSON.theuserinfo.getData().getAvatar());
	}
}
