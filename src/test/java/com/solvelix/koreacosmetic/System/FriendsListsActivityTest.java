/*
 * Covers chat and contact lists against the test server and the chat library the app uses. One
 * user sends a text and an album picture, and the other user sees them in their conversation list
 * and chat page. A user is put on the blacklist from their profile and then appears in the block
 * list. Finally, signing in elsewhere logs the chat out and a dialog offers to log in again.
 * login() builds a new MainActivityTabHost before each login, and firstRow() waits for more than
 * two adapter rows, header and footer included, then returns position 1.
 */
package com.solvelix.koreacosmetic.System;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMAccounts;
import com.easemob.chat.EMContactManager;
import com.solvelix.Net;
import com.solvelix.Pictures;
import com.solvelix.koreacosmetic.Activity.MainActivityTabHost;
import com.solvelix.koreacosmetic.My.DetailsActivity;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendsListsActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** Logs in from the app's main screen, which also logs in to the chat. */
	private static MainActivityTabHost login(String phone, String password) {
		MainActivityTabHost host = Robolectric.buildActivity(MainActivityTabHost.class).setup().get();
		Net.login(phone, password);
		return host;
	}

	/** A list's first row once its answer is in. */
	private static View firstRow(ListView list) {
		// A count of 2 would only be the header and footer, so more than two means at least one
		// real row has arrived.
		Net.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		return list.getAdapter().getView(1, null, list);
	}

	@Test
	public void textAndPictureReachTheOtherUser() throws Exception {
		login("13800000001", "123456");
		ActivityController<ChatPage> ctl = Robolectric.buildActivity(ChatPage.class, new Intent().putExtra("user_id", "2")).setup();
		ChatPage chat = ctl.get();
		Net.until(() -> "首尔医生金".equals(Net.text(chat, R.id.text_title)));
		ListView messages = chat.findViewById(R.id.chatpage_list);
		int before = messages.getAdapter().getCount(); // what an earlier test's chat between the two left
		((EditText) chat.findViewById(R.id.chatpage_edit)).setText("您好，想预约面诊");
		// The text goes first, then the picture, so the text is the earlier of the two new
		// messages.
		chat.findViewById(R.id.chatpage_send).performClick();
		chat.findViewById(R.id.chatpage_picture).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1); // album
		Pictures.one(chat, 200, 300);
		// The album intent the chat started is answered with the 200 by 300 picture prepared just
		// before.
		Pictures.pick(shadowOf(chat).getNextStartedActivity());
		ctl.pause().resume();
		// The text and the picture add one message each, so the count grows by exactly two.
		assertEquals(before + 2, messages.getAdapter().getCount());

		// The test switches to the other user on a new main screen. Their conversation list,
		// opened with is_my true, must show the sender first.
		login("13800000002", "123456");
		FriendsListsActivity list = Robolectric.buildActivity(FriendsListsActivity.class,
				new Intent().putExtra("is_my", true)).setup().get();
		ListView rows = list.findViewById(R.id.base_custonlist);
		View row = firstRow(rows);
		assertEquals("美丽小编", Net.text(row, R.id.serivce_dialogue_item_name));
		assertEquals("[图片]", Net.text(row, R.id.service_dialogue_item_content));
		// The row previews the last message, the picture, and shows a count of 2, matching the two
		// messages sent.
		assertEquals("2", Net.text(row, R.id.service_dialogue_item_count));
		rows.performItemClick(row, 1, 1);
		ChatPage other = Net.next(list, ChatPage.class);
		Net.until(() -> "美丽小编".equals(Net.text(other, R.id.text_title)));
		ListView received = other.findViewById(R.id.chatpage_list);
		assertEquals(before + 2, received.getAdapter().getCount());
		// Position before in the received list is the first new message, the text, because it was
		// sent before the picture.
		assertEquals("您好，想预约面诊", Net.text(received.getAdapter().getView(before, null, received), R.id.chatpage_item_text));
	}

	@Test
	public void blacklistAddsAndShowsAUser() {
		login("13800000001", "123456");
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("user_id", "2")).setup().get();
		Net.until(() -> "ID:2".equals(Net.text(details, R.id.my_main_isid)));
		details.findViewById(R.id.Imgbtn_titleMenu).performClick(); // its menu, which the profile keeps hidden
		// Net.ok confirms the blacklist prompt, after which the profile finishes with a toast.
		Net.ok();
		Net.until(details::isFinishing);
		assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
		BlacksListsActivity black = Robolectric.buildActivity(BlacksListsActivity.class,
				new Intent().putExtra("is_my", true).putExtra("type", "")).setup().get();
		ListView rows = black.findViewById(R.id.base_custonlist);
		View row = firstRow(rows);
		assertEquals("首尔医生金", Net.text(row, R.id.serivce_dialogue_item_name));
		rows.performItemClick(row, 1, 1);
		// Tapping the blocked row starts an activity that carries that user's id as its user_id
		// extra.
		assertEquals("2", shadowOf(black).getNextStartedActivity().getStringExtra("user_id"));
	}

	@Test
	public void chatConflictAsksToLogInAgain() throws Exception {
		MainActivityTabHost host = login("13800000001", "123456");
		// The chat id saved under the ChatID preference is signed in elsewhere. This makes the tab
		// host start DialogLoginActivity as its next activity.
		EMAccounts.loginElsewhere(SharedPreferencesOperations.GetIni(host, "ChatID"));
		Intent dialog = shadowOf(host).getNextStartedActivity();
		assertEquals(DialogLoginActivity.class.getName(), dialog.getComponent().getClassName());
		DialogLoginActivity again = Robolectric.buildActivity(DialogLoginActivity.class, dialog).setup().get();
		again.findViewById(R.id.service_againlogin_button_ok).performClick();
		// The test expects no exception from the call below, so pressing ok must leave the chat
		// logged in again.
		assertTrue(again.isFinishing());
		EMContactManager.getInstance().getContactUserNames(); // throws when the chat is not logged in
	}
}
