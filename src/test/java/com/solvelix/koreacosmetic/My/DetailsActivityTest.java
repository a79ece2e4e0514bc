package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	private static DetailsActivity open(String userId) {
		DetailsActivity act = Robolectric.buildActivity(DetailsActivity.class,
				new Intent().putExtra("user_id", userId)).setup().get();
		Net.until(() -> "ID:".concat(userId).equals(((TextView) act.findViewById(R.id.my_main_isid)).getText().toString()));
		return act;
	}

	@Test
	public void friendsProfileAndItsMomentsSwitchesStick() {
		Net.login("13800000002", "123456");
		DetailsActivity act = open("1");
		assertEquals("美丽小编", ((TextView) act.findViewById(R.id.my_main_name)).getText().toString());
		assertEquals("上海市", ((TextView) act.findViewById(R.id.my_details_area_right_text)).getText().toString());
		CheckBox lethim = act.findViewById(R.id.my_details_lethim_checkbox), notlook = act.findViewById(R.id.my_details_notlook_checkbox);
		assertEquals(View.VISIBLE, lethim.getVisibility());
		assertFalse(lethim.isChecked() || notlook.isChecked());
		lethim.performClick();
		Net.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		notlook.performClick();
		Net.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		act = open("1");
		assertTrue(((CheckBox) act.findViewById(R.id.my_details_lethim_checkbox)).isChecked());
		CheckBox notlook2 = act.findViewById(R.id.my_details_notlook_checkbox);
		assertTrue(notlook2.isChecked());
		ShadowToast.reset();
		notlook2.performClick(); // and back: others' tests read these moments
		Net.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		act.findViewById(R.id.my_details_lethim_checkbox).performClick();
		Net.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		// not friends: no switches; no admin button for a normal user
		act = open("3");
		assertEquals(View.GONE, act.findViewById(R.id.my_details_lethim_checkbox).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.my_main_seal).getVisibility());
	}

	@Test
	public void adminForbidsAndAllowsLogin() {
		Net.login("13800000001", "123456");
		DetailsActivity act = open("3");
		TextView seal = act.findViewById(R.id.my_main_seal);
		assertEquals("禁止登录", seal.getText().toString());
		seal.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Net.until(() -> "允许登录".equals(seal.getText().toString()));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.reg_ed_phone)).setText("1012345678");
		((TextView) login.findViewById(R.id.reg_ed_password)).setText("654321");
		login.findViewById(R.id.reg_btn_forgopassword).performClick();
		Net.until(() -> "该帐号已被禁止登录".equals(ShadowToast.getTextOfLatestToast()));
		seal.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Net.until(() -> "禁止登录".equals(seal.getText().toString()));
	}
}
