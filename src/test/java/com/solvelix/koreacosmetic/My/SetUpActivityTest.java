package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

import small.szst.yinsi;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** Shows the Me tab (which asks the user state) and opens Settings from it. */
	private static SetUpActivity settings(ActivityController<MainActivityTabHost> tabs) {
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
		assertTrue(sound.isChecked() && shock.isChecked());
		sound.performClick();
		Net.until(() -> !SETJSON.userstate.getData().getSound());
		shock.performClick();
		Net.until(() -> !SETJSON.userstate.getData().getVibration());

		setup = settings(tabs);
		assertFalse(((CheckBox) setup.findViewById(R.id.my_setup_video_checkbox)).isChecked());
		assertFalse(((CheckBox) setup.findViewById(R.id.my_setup_shock_checkbox)).isChecked());
	}

	@Test
	public void loggedOutSwitchIsRestoredPagesOpenAndLanguageRestartsTheTabs() {
		ActivityController<MainActivityTabHost> tabs = Robolectric.buildActivity(MainActivityTabHost.class).setup();
		SetUpActivity setup = settings(tabs);
		CheckBox sound = (CheckBox) setup.findViewById(R.id.my_setup_video_checkbox);
		sound.performClick();
		Net.until(() -> !sound.isChecked());

		assertTrue(Net.text(setup, R.id.my_version_num).endsWith(":1.0"));
		setup.findViewById(R.id.my_version).performClick();
		assertEquals("目前已经是最新版本！", ShadowToast.getTextOfLatestToast());
		setup.findViewById(R.id.my_help).performClick();
		Intent help = shadowOf(setup).getNextStartedActivity();
		assertEquals(BaseWebActivity.class.getName(), help.getComponent().getClassName());
		assertTrue(help.getStringExtra("url").contains("c=swt&a=swt"));
		setup.findViewById(R.id.my_yinsi).performClick();
		yinsi privacy = Net.next(setup, yinsi.class);
		assertEquals("隐私政策", Net.text(privacy, R.id.text_title));
		assertTrue(shadowOf((WebView) privacy.findViewById(R.id.base_webview)).getLastLoadedUrl().contains("m=content&c=index&a=show"));

		setup.findViewById(R.id.my_font_simortra).performClick();
		Net.ok();
		Net.until(() -> "KR".equals(SharedPreferencesOperations.GetIni(setup, "YY")));
		assertTrue(tabs.get().isFinishing() && setup.isFinishing());
		assertEquals(MainActivityTabHost.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
	}
}
