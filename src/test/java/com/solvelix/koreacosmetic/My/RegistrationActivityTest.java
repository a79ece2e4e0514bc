/*
 * Drives sign-up from start to finish against the server that Net.start brings up. The Me tab of a
 * new tab host opens RegistrationActivity, and its submit button is pressed three times. Empty
 * fields and then a missing SMS code each stop the attempt with a toast. The third attempt uses
 * the code the server recorded for the phone, and the test ends only when the Me page shows the
 * new user's name.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.MainActivityTabHost;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void registerFromTheMeTabEndsLoggedIn() {
		ActivityController<MainActivityTabHost> tabs = Robolectric.buildActivity(MainActivityTabHost.class).setup();
		RegistrationActivity reg = Net.me(tabs.get(), R.id.my_main_register, RegistrationActivity.class);
		reg.findViewById(R.id.reg_btn_forgopassword).performClick();
		// With nothing typed, the empty account-or-password check is the one that answers, before
		// any code check.
		assertEquals("帐号或密码不得为空", ShadowToast.getTextOfLatestToast());

		Net.area(reg, 3470101);
		((EditText) reg.findViewById(R.id.reg_ed_phone)).setText("13900000001");
		((EditText) reg.findViewById(R.id.reg_ed_password)).setText("abc123");
		reg.findViewById(R.id.reg_btn_forgopassword).performClick();
		// Phone and password are now filled, so the next rule in line, the missing verification
		// code, produces the toast.
		assertEquals("验证码不得为空", ShadowToast.getTextOfLatestToast());

		reg.findViewById(R.id.reg_btn_captcha).performClick();
		// The code is read back from server.Store instead of from a real SMS, so it must exist
		// before it can be typed into the field.
		Net.until(() -> Store.lastSmsCode("13900000001") != null);
		((EditText) reg.findViewById(R.id.reg_ed_code)).setText(Store.lastSmsCode("13900000001"));
		reg.findViewById(R.id.reg_btn_forgopassword).performClick();
		// Both conditions are required: the screen finishing alone does not show that the app's
		// global login flag was set.
		Net.until(() -> reg.isFinishing() && MyApplication.applicationContext.islogin);
		// Pausing and resuming the host brings the Me page through its lifecycle again before its
		// name view is read.
		tabs.pause().resume();
		TextView name = (TextView) MainActivity.rootView.findViewById(R.id.my_main_name);
		Net.until(() -> "用户0001".equals(name.getText().toString()));
	}
}
