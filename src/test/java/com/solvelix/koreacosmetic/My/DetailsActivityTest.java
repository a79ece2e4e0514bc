/*
 * Exercises the profile screen from two accounts against the shared test server. The first test,
 * logged in as a friend, turns on both moment switches, reopens the screen to see them persist,
 * and turns them off again. The second test, logged in as an admin, seals another account, shows
 * that its login is refused, and unseals it. Each test restores what it changes, because the same
 * server data is read by other test classes.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/**
	 * Builds the screen for a user id and waits until the header reads "ID:" plus that id, for
	 * example "ID:1" for user "1", which shows the profile has loaded.
	 */
	private static DetailsActivity open(String userId) {
		DetailsActivity act = Robolectric.buildActivity(DetailsActivity.class,
				new Intent().putExtra("user_id", userId)).setup().get();
		Net.until(() -> "ID:".concat(userId).equals(Net.text(act, R.id.my_main_isid)));
		return act;
	}

	@Test
	public void friendsProfileAndItsMomentsSwitchesStick() {
		Net.login("13800000002", "123456");
		DetailsActivity act = open("1");
		assertEquals("美丽小编", Net.text(act, R.id.my_main_name));
		assertEquals("上海市", Net.text(act, R.id.my_details_area_right_text));
		CheckBox lethim = act.findViewById(R.id.my_details_lethim_checkbox), notlook = act.findViewById(R.id.my_details_notlook_checkbox);
		assertEquals(View.VISIBLE, lethim.getVisibility());
		// Both switches must start unchecked. This holds only if every earlier run left them off,
		// which the end of this test takes care of.
		assertFalse(lethim.isChecked() || notlook.isChecked());
		Net.tapUntilToast(lethim, "设置成功");
		Net.tapUntilToast(notlook, "设置成功");
		// Reopening reads the switches back from the server, proving both changes were stored and
		// not only toggled in the view.
		act = open("1");
		assertTrue(((CheckBox) act.findViewById(R.id.my_details_lethim_checkbox)).isChecked());
		CheckBox notlook2 = act.findViewById(R.id.my_details_notlook_checkbox);
		assertTrue(notlook2.isChecked());
		Net.tapUntilToast(notlook2, "设置成功"); // and back: others' tests read these moments
		Net.tapUntilToast(act.findViewById(R.id.my_details_lethim_checkbox), "设置成功");
		// not friends: no switches; no admin button for a normal user
		act = open("3");
		assertEquals(View.GONE, act.findViewById(R.id.my_details_lethim_checkbox).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.my_main_seal).getVisibility());
	}

	@Test
	public void adminForbidsAndAllowsLogin() {
		Net.login("13800000001", "123456");
		// The admin account sees the seal button on user 3 with the "禁止登录" label before anything
		// changes.
		DetailsActivity act = open("3");
		TextView seal = act.findViewById(R.id.my_main_seal);
		assertEquals("禁止登录", seal.getText().toString());
		seal.performClick();
		Net.ok();
		// The label flips only after `Net.ok` and the server's answer, so the test waits for it
		// instead of asserting at once.
		Net.until(() -> "允许登录".equals(seal.getText().toString()));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.reg_ed_phone)).setText("1012345678");
		((TextView) login.findViewById(R.id.reg_ed_password)).setText("654321");
		// On `LoginActivity` the button with id `reg_btn_forgopassword` submits the login. For the
		// sealed account it must end in the banned toast.
		login.findViewById(R.id.reg_btn_forgopassword).performClick();
		Net.until(() -> "该帐号已被禁止登录".equals(ShadowToast.getTextOfLatestToast()));
		// Unsealing leaves user 3 able to log in again, as the account was before the test.
		seal.performClick();
		Net.ok();
		Net.until(() -> "禁止登录".equals(seal.getText().toString()));
	}
}
