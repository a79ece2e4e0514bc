/*
 * Logs in from the Me tab and out again in settings. It checks the login flag on `MyApplication`,
 * the stored "ChatID" preference and what the Me tab shows. The `logIn` helper fills phone and
 * password and presses `reg_btn_forgopassword`, which submits the login on this screen. Pausing
 * and resuming the tab host is what refreshes the Me tab, so it follows each change of login
 * state.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.MainActivityTabHost;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	private static void logIn(LoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.reg_ed_phone)).setText(phone);
		((EditText) login.findViewById(R.id.reg_ed_password)).setText(password);
		login.findViewById(R.id.reg_btn_forgopassword).performClick();
	}

	@Test
	public void logInFromTheMeTabAndLogOutInSettings() {
		ActivityController<MainActivityTabHost> tabs = Robolectric.buildActivity(MainActivityTabHost.class).setup();
		LoginActivity login = Net.me(tabs.get(), R.id.my_main_login, LoginActivity.class);
		// Both fields empty must show the toast before any request is made.
		logIn(login, "", "");
		assertEquals("帐号或密码不得为空", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.reg_tx_phoneid)).setText(""); // an area code cleared by the user
		// The wrong password's toast arrives only after the server answers, so it is awaited, and
		// `islogin` must stay false.
		logIn(login, "13800000001", "wrong1");
		Net.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(MyApplication.applicationContext.islogin);
		logIn(login, "13800000001", "123456");
		// Success finishes the login screen and leaves a non-empty "ChatID" preference.
		Net.until(login::isFinishing);
		assertTrue(MyApplication.applicationContext.islogin);
		assertFalse(SharedPreferencesOperations.GetIni(login, "ChatID").isEmpty());

		// The resume makes the static `MainActivity.rootView` show the logged-in nickname.
		tabs.pause().resume();
		TextView name = (TextView) MainActivity.rootView.findViewById(R.id.my_main_name);
		Net.until(() -> "美丽小编".equals(name.getText().toString()));
		Net.tab(3);
		assertEquals(3, MainActivityTabHost.mTabHost.getCurrentTab());

		SetUpActivity setup = Net.me(tabs.get(), 3480110, SetUpActivity.class);
		setup.findViewById(R.id.my_quit).performClick();
		// Logging out must clear `islogin` and show the toast. After that the quit button is
		// hidden and "ChatID" is reset to an empty string.
		Net.until(() -> !MyApplication.applicationContext.islogin && "已退出登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, setup.findViewById(R.id.my_quit).getVisibility());
		assertEquals("", SharedPreferencesOperations.GetIni(setup, "ChatID"));
		// A second resume swaps the Me tab back to its login prompt.
		tabs.pause().resume();
		assertEquals(View.VISIBLE, MainActivity.rootView.findViewById(R.id.my_main_login_linear).getVisibility());
	}
}
