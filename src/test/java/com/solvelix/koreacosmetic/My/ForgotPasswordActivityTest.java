/*
 * Walks the password reset reached from the login screen. The click on `reg_tx_agreement` opens
 * `ForgotPasswordActivity`, whose checks are met in order: empty fields, a phone number too short
 * for the format check, then a missing code. A real code is then read from the server's `Store`,
 * and logging in with the new password proves the reset.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void resetThePasswordWithAnSmsCodeThenLogIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.reg_tx_agreement).performClick();
		ForgotPasswordActivity forgot = Net.next(login, ForgotPasswordActivity.class);
		EditText phone = (EditText) forgot.findViewById(R.id.reg_ed_phone);
		// With every field empty, the first check fires before anything is sent.
		forgot.findViewById(R.id.reg_btn_forgopassword).performClick();
		assertEquals("手机或密码不得为空", ShadowToast.getTextOfLatestToast());
		phone.setText("1380000");
		// A seven-digit number fails the format check as soon as a code is requested.
		forgot.findViewById(R.id.reg_btn_captcha).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		phone.setText("13800000004");
		((EditText) forgot.findViewById(R.id.reg_ed_password)).setText("newpw4");
		// With phone and password filled in, the missing code is the next check that fires.
		forgot.findViewById(R.id.reg_btn_forgopassword).performClick();
		assertEquals("验证码不得为空", ShadowToast.getTextOfLatestToast());

		forgot.findViewById(R.id.reg_btn_captcha).performClick();
		// A code exists in `Store` only after the server has handled the request, so the test
		// waits for it before typing it in.
		Net.until(() -> Store.lastSmsCode("13800000004") != null);
		((EditText) forgot.findViewById(R.id.reg_ed_code)).setText(Store.lastSmsCode("13800000004"));
		forgot.findViewById(R.id.reg_btn_forgopassword).performClick();
		// The screen finishes itself on success. The login that follows uses the new password, so
		// it only works if the reset was stored.
		Net.until(forgot::isFinishing);
		Net.login("13800000004", "newpw4");
		assertTrue(MyApplication.applicationContext.islogin);
	}
}
