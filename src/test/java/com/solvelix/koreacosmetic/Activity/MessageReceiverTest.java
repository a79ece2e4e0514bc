/*
 * Robolectric tests of push handling. The tab host registers for push, and a later login sends its
 * token to the server. A notification tapped while the home feed has marked the app as running
 * opens its screen at once and reports back to the server. One tapped while the app is marked as
 * not running is only saved as a pending jump; it is opened and reported once the home feed has
 * loaded.
 */
package com.solvelix.koreacosmetic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Home.HomeFragment;
import com.solvelix.koreacosmetic.Hospital.HospitalContentActivity;
import com.solvelix.koreacosmetic.My.NewFriendsActivtiy;
import com.solvelix.utility.SharedPreferencesOperations;
import com.tencent.android.tpush.XGPushManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.Api_report;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** Shows the home feed (the tab host's first tab) and waits until it has loaded: it marks the app as running. */
	private void homeFeed() {
		Net.host(new HomeFragment());
		// The home feed's load is what writes IsRun as "true"; waiting on it makes sure the
		// receiver sees a running app.
		Net.until(() -> "true".equals(SharedPreferencesOperations.GetIni(app, "IsRun")));
	}

	/** The last activity started so far, or null. */
	private Intent lastStarted() {
		// Drains the whole started-activity queue, so a call made only to empty it leaves later
		// calls seeing only new starts.
		Intent last = null;
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;)
			last = i;
		return last;
	}

	private static boolean feedback(String mid) {
		// Matches a server feedback record by message id, and only counts one whose from_push is
		// "1".
		for (Object f : Api_report.pushFeedback)
			if (mid.equals(((Map<?, ?>) f).get("messageid")) && "1".equals(((Map<?, ?>) f).get("from_push")))
				return true;
		return false;
	}

	@Test
	public void theTabHostRegistersAndLoginSendsTheToken() {
		Robolectric.buildActivity(MainActivityTabHost.class).setup();
		// Idling runs the work the start queued, so the token is saved before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		String token = SharedPreferencesOperations.GetIni(app, "token");
		assertFalse(token.isEmpty());
		Net.login("13800000001", "123456");
		Net.until(() -> token.equals(Store.userByPhone("13800000001").push_token));
	}

	@Test
	public void aNotificationTappedWhileTheAppRunsOpensItsScreen() {
		homeFeed();
		// Discards whatever the home feed started, so only the notification's screen is found
		// below.
		lastStarted();
		// Type 8 carries the hospital id in cid, and the opened screen receives it as the
		// hospital_id extra.
		XGPushManager.deliver(app, "医院", "新医院入驻", "{\"type\":\"8\",\"cid\":\"1\",\"mid\":\"81\"}", true);
		Net.until(() -> feedback("81"));
		Intent open = lastStarted();
		assertEquals(HospitalContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("hospital_id"));
	}

	@Test
	public void aNotificationTappedWhileTheAppIsNotRunningOpensAfterTheHomeFeed() {
		SharedPreferencesOperations.SaveIni("IsRun", "false", app);
		XGPushManager.deliver(app, "好友", "有人加你为好友", "{\"type\":\"33\",\"mid\":\"82\"}", true);
		// With the app marked as not running, the type is stored as JumpIndex and no screen starts
		// until the feed loads.
		Net.until(() -> "33".equals(SharedPreferencesOperations.GetIni(app, "JumpIndex")));
		assertNull(lastStarted());

		homeFeed();
		Net.until(() -> feedback("82"));
		Intent open = lastStarted();
		assertEquals(NewFriendsActivtiy.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("is_get"));
	}
}
