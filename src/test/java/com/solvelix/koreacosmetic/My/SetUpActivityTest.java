package com.solvelix.koreacosmetic.My;

import static com.solvelix.koreacosmetic.My.LoginActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;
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
		tab(5);
		Net.until(() -> SETJSON.userstate != before);
		MainActivity.rootView.findViewById(3480110).performClick();
		return Robolectric.buildActivity(SetUpActivity.class, shadowOf(tabs.get()).getNextStartedActivity()).setup().get();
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

		assertTrue(((TextView) setup.findViewById(R.id.my_version_num)).getText().toString().endsWith(":1.0"));
		setup.findViewById(R.id.my_version).performClick();
		assertEquals("目前已经是最新版本！", ShadowToast.getTextOfLatestToast());
		setup.findViewById(R.id.my_help).performClick();
		Intent help = shadowOf(setup).getNextStartedActivity();
		assertEquals(BaseWebActivity.class.getName(), help.getComponent().getClassName());
		assertTrue(help.getStringExtra("url").contains("c=swt&a=swt"));
		setup.findViewById(R.id.my_yinsi).performClick();
		yinsi privacy = Robolectric.buildActivity(yinsi.class, shadowOf(setup).getNextStartedActivity()).setup().get();
		assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.text_title)).getText().toString());
		assertTrue(shadowOf((WebView) privacy.findViewById(R.id.base_webview)).getLastLoadedUrl().contains("m=content&c=index&a=show"));

		setup.findViewById(R.id.my_font_simortra).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Net.until(() -> "KR".equals(SharedPreferencesOperations.GetIni(setup, "YY")));
		assertTrue(tabs.get().isFinishing() && setup.isFinishing());
		assertEquals(MainActivityTabHost.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
	}
}
