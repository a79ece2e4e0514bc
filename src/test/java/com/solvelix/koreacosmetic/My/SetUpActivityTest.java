/*
 * Checks the Settings screen reached from the Me tab. It covers the sound and vibration switches,
 * which are saved to the server and shown again, the version row compared against the server's
 * version, and the help, privacy and language rows. settings() pauses and resumes the tab host,
 * selects tab 5 and waits for SETJSON.userstate to be replaced before clicking the settings entry,
 * so each SetUpActivity it opens reads new user state. settingsChecked() builds a new tab host and
 * also waits for its update check and home data, which the version test depends on.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.BaseWebActivity;
import com.solvelix.koreacosmetic.Activity.MainActivityTabHost;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Api_version;
import small.szst.yinsi;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** Shows the Me tab (which asks the user state) and opens Settings from it. */
	private static SetUpActivity settings(ActivityController<MainActivityTabHost> tabs) {
		// Identity is compared, not equality: the wait ends once a new userstate object has been
		// assigned, even if its contents match the old one.
		Object before = SETJSON.userstate;
		tabs.pause().resume();
		Net.tab(5);
		Net.until(() -> SETJSON.userstate != before);
		MainActivity.rootView.findViewById(3480110).performClick();
		return Net.next(tabs.get(), SetUpActivity.class);
	}

	@Test
	public void soundAndVibrationSwitchesAreStoredAndShownAgain() {
		Net.login("13800000008", "123456");
		ActivityController<MainActivityTabHost> tabs = Robolectric.buildActivity(MainActivityTabHost.class).setup();
		SetUpActivity setup = settings(tabs);
		CheckBox sound = (CheckBox) setup.findViewById(R.id.my_setup_video_checkbox);
		CheckBox shock = (CheckBox) setup.findViewById(R.id.my_setup_shock_checkbox);
		// For this freshly logged-in user, both switches start checked.
		assertTrue(sound.isChecked() && shock.isChecked());
		sound.performClick();
		// Each click must be reflected in SETJSON.userstate before the next click, so the two
		// changes never overlap.
		Net.until(() -> !SETJSON.userstate.getData().getSound());
		shock.performClick();
		Net.until(() -> !SETJSON.userstate.getData().getVibration());

		// Reopening through settings() forces another user-state answer. The unchecked boxes
		// therefore show stored values, not the earlier screen's own state.
		setup = settings(tabs);
		assertFalse(((CheckBox) setup.findViewById(R.id.my_setup_video_checkbox)).isChecked());
		assertFalse(((CheckBox) setup.findViewById(R.id.my_setup_shock_checkbox)).isChecked());
	}

	/** Settings opened from a new tab host, once the tab host's update check has answered. */
	private static SetUpActivity settingsChecked() {
		Object before = SETJSON.doUpdate;
		ActivityController<MainActivityTabHost> tabs = Robolectric.buildActivity(MainActivityTabHost.class).setup();
		Net.until(() -> SETJSON.doUpdate != before && SETJSON.newhomepageinit != null);
		return settings(tabs);
	}

	@Test
	public void versionRowOffersTheServersUpdateOrSaysItIsTheNewest() {
		// Setting the server's version to 2.0 while the app reports 1.0 makes an update available.
		// The finally block puts 1.0 back even if an assertion fails, so the later part and other
		// tests see no update.
		Api_version.version = "2.0";
		try {
			SetUpActivity setup = settingsChecked();
			// The home feed shows its own update dialog first. Capturing it lets assertNotSame
			// prove that the version row opened a second dialog.
			Dialog home = ShadowDialog.getLatestDialog(); // the home feed's offer
			setup.findViewById(R.id.my_version).performClick();
			Dialog offer = ShadowDialog.getLatestDialog();
			assertNotSame(home, offer);
			// The offer dialog's text view must carry the server's description text.
			assertEquals(Api_version.description, Net.text(offer.getWindow().getDecorView(), R.id.tipTextViewerror));
		} finally {
			Api_version.version = "1.0";
		}
		// With the server back at 1.0, the version row only shows the toast that the app is
		// already the newest version.
		SetUpActivity setup = settingsChecked();
		setup.findViewById(R.id.my_version).performClick();
		assertEquals("目前已经是最新版本！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutSwitchIsRestoredPagesOpenAndLanguageRestartsTheTabs() {
		ActivityController<MainActivityTabHost> tabs = Robolectric.buildActivity(MainActivityTabHost.class).setup();
		SetUpActivity setup = settings(tabs);
		CheckBox sound = (CheckBox) setup.findViewById(R.id.my_setup_video_checkbox);
		sound.performClick();
		// Here the wait is on the check box itself, not on SETJSON.userstate.
		Net.until(() -> !sound.isChecked());

		// The version label ends with a colon followed by the app's version, 1.0.
		assertTrue(Net.text(setup, R.id.my_version_num).endsWith(":1.0"));
		setup.findViewById(R.id.my_help).performClick();
		Intent help = shadowOf(setup).getNextStartedActivity();
		assertEquals(BaseWebActivity.class.getName(), help.getComponent().getClassName());
		// The help row starts BaseWebActivity with a url extra that contains these query
		// parameters.
		assertTrue(help.getStringExtra("url").contains("c=swt&a=swt"));
		setup.findViewById(R.id.my_yinsi).performClick();
		// The privacy row opens the yinsi page, whose web view must have loaded a content-show
		// address.
		yinsi privacy = Net.next(setup, yinsi.class);
		assertEquals("隐私政策", Net.text(privacy, R.id.text_title));
		assertTrue(shadowOf((WebView) privacy.findViewById(R.id.base_webview)).getLastLoadedUrl().contains("m=content&c=index&a=show"));

		setup.findViewById(R.id.my_font_simortra).performClick();
		Net.ok();
		// Confirming the language switch writes KR under the YY preference key, and the checks
		// below run only after that write.
		Net.until(() -> "KR".equals(SharedPreferencesOperations.GetIni(setup, "YY")));
		// Switching language finishes both the tab host and settings, and a new
		// MainActivityTabHost is the next activity started.
		assertTrue(tabs.get().isFinishing() && setup.isFinishing());
		assertEquals(MainActivityTabHost.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
	}
}
