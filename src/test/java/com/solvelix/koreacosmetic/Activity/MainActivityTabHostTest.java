/*
 * Robolectric tests of the main tab host, each on a freshly built instance whose static mTabHost
 * the fields read. The first walks all six tabs from last to first and checks that each shows its
 * fragment's view; the exception is tab 3, which asks for a login and leaves tab 4 selected. The
 * second covers a logged-in start that fetches the chat account and turns an incoming chat message
 * into a notification. The third presses back, which returns to tab 0 and then opens the exit
 * dialog, whose rating, close and exit buttons are tried in turn.
 */
package com.solvelix.koreacosmetic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TabWidget;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.solvelix.Net;
import com.solvelix.koreacosmetic.System.ChatPage;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTabHostTest {
	/**
	 * Built per test instance before the next field reads the static tab host, so tabs belongs to
	 * this activity.
	 */
	private final MainActivityTabHost host = Robolectric.buildActivity(MainActivityTabHost.class).setup().get();
	private final TabWidget tabs = MainActivityTabHost.mTabHost.getTabWidget();

	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void sixTabsOpenAndContactsAsksToLogIn() {
		assertEquals("社区\n커뮤니티", Net.text(tabs.getChildAt(1), R.id.service_botton_item_botton_text));
		// Going downward means tab 3's login refusal comes while tab 4 is current, which is why 4
		// is the tab expected to stay selected.
		for (int i = 5; i >= 0; i--) {
			Net.tab(i);
			if (i == 3) {
				assertEquals(4, MainActivityTabHost.mTabHost.getCurrentTab());
				TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
				assertEquals("您还没有登录，请先登录", msg.getText().toString());
				// The login dialog is closed so the remaining tabs are checked without it;
				// continue skips the fragment check for this tab.
				ShadowDialog.getLatestDialog().dismiss();
				continue;
			}
			assertEquals(i, MainActivityTabHost.mTabHost.getCurrentTab());
			// The lookup relies on each tab's fragment being added under that tab's tag.
			Fragment shown = host.getSupportFragmentManager().findFragmentByTag(MainActivityTabHost.mTabHost.getCurrentTabTag());
			assertNotNull(shown.getView());
		}
	}

	/** A logged-in start logs into the chat; a message from another user then shows as a notification. */
	@Test
	public void loggedInStartFetchesTheChatAccount() {
		Net.login("13800000008", "123456"); // the other user has a chat account too
		Net.login("13800000001", "123456");
		// Clearing the stored chat id makes the new start fetch it again, so the wait below sees
		// it freshly written.
		SharedPreferencesOperations.SaveIni("ChatID", "", host);
		Robolectric.buildActivity(MainActivityTabHost.class).setup();
		Net.until(() -> "zrmnsq1".equals(SharedPreferencesOperations.GetIni(host, "ChatID"))
				&& "zrmnsq1".equals(MyApplication.getInstance().getUserName()));

		// With no chat page instance recorded, no chat screen is open when the message arrives,
		// and the notification check depends on that.
		ChatPage.activityInstance = null;
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT); // sent from the other user's phone
		msg.addBody(new TextMessageBody("在吗"));
		msg.setFrom("zrmnsq8");
		msg.setReceipt("zrmnsq1");
		EMChatManager.getInstance().sendMessage(msg, null);
		NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
		// The chat alert is expected under notification id 3; its ticker joins the sender's
		// display name and the text with a colon.
		Net.until(() -> shadowOf(nm).getNotification(3) != null);
		assertEquals("晴天:在吗", shadowOf(nm).getNotification(3).tickerText.toString());
	}

	@Test
	public void backLeadsToTheFirstTabThenTheExitDialog() {
		Net.tab(2);
		// From a tab other than the first, back switches to tab 0 instead of leaving.
		host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, MainActivityTabHost.mTabHost.getCurrentTab());

		host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof AlertDialog && exit.isShowing());
		assertEquals("给我们评分", Net.text(exit.getWindow().getDecorView(), R.id.btn_Exitno));
		exit.findViewById(R.id.btn_Exitno).performClick();
		// The rating button opens the market listing for this app's own package name.
		assertEquals("market://details?id=" + host.getPackageName(), shadowOf(host).getNextStartedActivity().getDataString());
		exit.findViewById(R.id.btn_Exitclose).performClick();
		assertFalse(exit.isShowing());

		// A third back press opens the exit dialog again, since the close button dismissed the
		// previous one.
		host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The current security manager is kept so the finally block can put it back for later
		// tests.
		SecurityManager none = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() { // Exit ends the process: stop it there
			// Allows every other check, including the setSecurityManager call that restores the
			// previous manager.
			@Override
			public void checkPermission(Permission perm) {
			}

			// Turning System.exit into an exception lets the test read the exit status instead of
			// ending the test JVM.
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_Exityes).performClick();
			// Reached only if the exit button returned without calling System.exit.
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(none);
		}
		// Before exiting, the app stores lasttime as ten digits (the width of seconds since the
		// epoch) and marks itself neither running nor logged in.
		assertTrue(SharedPreferencesOperations.GetIni(host, "lasttime").matches("\\d{10}"));
		assertEquals("false", SharedPreferencesOperations.GetIni(host, "IsRun"));
		assertEquals("false", SharedPreferencesOperations.GetIni(host, "ISLogin"));
	}
}
