/*
 * Changes a password through ChangePasswordActivity, opened from the Me tab. A new password that
 * is too short is rejected on the device, a wrong old password is rejected by the server, and a
 * correct pair finishes the screen. Logging in with the new password then shows that the change
 * took effect.
 */
package com.solvelix.koreacosmetic.SetupFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/**
	 * Fills both fields and presses submit. Each call overwrites the text left by the previous
	 * attempt.
	 */
	private static void change(ChangePasswordActivity act, String old, String neu) {
		((EditText) act.findViewById(R.id.change_old_pw)).setText(old);
		((EditText) act.findViewById(R.id.change_new_pw)).setText(neu);
		act.findViewById(R.id.change_submit).performClick();
	}

	@Test
	public void changeThePasswordFromTheMeTab() {
		Net.login("13800000005", "123456");
		ChangePasswordActivity act = Net.me(3480111, ChangePasswordActivity.class);
		change(act, "123456", "new5");
		// The four-character "new5" fails the format check, and the submit button ends up
		// disabled.
		assertFalse(act.findViewById(R.id.change_submit).isEnabled());
		assertEquals("密码或新密码格式不正确！", ShadowToast.getTextOfLatestToast());
		change(act, "654321", "newpw5");
		// This rejection comes back from the server, so the toast is waited for rather than read
		// at once.
		Net.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		change(act, "123456", "newpw5");
		Net.until(act::isFinishing);
		// The last step is a login with the new password, which only works if the server stored
		// it.
		Net.login("13800000005", "newpw5");
	}
}
