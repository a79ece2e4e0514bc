/*
 * Binds a new phone number to the logged-in account from the personal page. The first bind uses an
 * SMS code in the default area, and the second skips the code after the area is switched. page()
 * rebuilds the personal page after clearing the cached user info. After each bind, a pause and
 * resume reloads the page so the stored number can be read back.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.solvelix.Net;
import com.solvelix.network.SETJSON;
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
public class BindingPhoneActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** The personal page, opened fresh: no other user's answer from an earlier test is on it. */
	static ActivityController<PersonalCenterActivity> page() {
		// The cached user info is static, so it is cleared here; without that, the page could show
		// another account left over from an earlier test.
		SETJSON.theuserinfo = null;
		return Robolectric.buildActivity(PersonalCenterActivity.class).setup();
	}

	/** The text of a row of the personal page, once my_info has filled it. */
	static String row(PersonalCenterActivity act, int id) {
		// The row is looked up by id until it exists, and only then is its content text read.
		Net.until(() -> act.findViewById(id) != null);
		return Net.text(act.findViewById(id), R.id.personal_data_item_content);
	}

	@Test
	public void bindAnotherPhoneFromThePersonalPage() {
		Net.login("13800000006", "123456");
		ActivityController<PersonalCenterActivity> page = page();
		assertEquals("13800000006", row(page.get(), 3470103));
		page.get().findViewById(3470103).performClick();
		BindingPhoneActivity bind = Net.next(page.get(), BindingPhoneActivity.class);
		EditText phone = (EditText) bind.findViewById(R.id.reg_ed_phone);
		bind.findViewById(R.id.reg_btn_forgopassword).performClick();
		// Submitting without a phone number is refused before any code is asked for.
		assertEquals("手机不得为空", ShadowToast.getTextOfLatestToast());
		phone.setText("139000");
		bind.findViewById(R.id.reg_btn_captcha).performClick();
		// "139000" is too short, so asking for a code is refused with a format toast.
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

		phone.setText("13900000006");
		bind.findViewById(R.id.reg_btn_captcha).performClick();
		// Store.lastSmsCode reads the code the test server recorded for this number, and the test
		// types that code back.
		Net.until(() -> Store.lastSmsCode("13900000006") != null);
		((EditText) bind.findViewById(R.id.reg_ed_code)).setText(Store.lastSmsCode("13900000006"));
		bind.findViewById(R.id.reg_btn_forgopassword).performClick();
		Net.until(bind::isFinishing);
		// Pausing and resuming reloads the page, so the newly bound number shows in its row.
		page.pause().resume();
		Net.until(() -> "13900000006".equals(row(page.get(), 3470103)));

		page.get().findViewById(3470103).performClick(); // outside +86 no code is asked
		BindingPhoneActivity korea = Net.next(page.get(), BindingPhoneActivity.class);
		Net.area(korea, 3470102);
		// Once the other area is picked, the code row is hidden, and a ten-digit number is
		// accepted with no code.
		assertEquals(View.GONE, korea.findViewById(R.id.reg_linear_code).getVisibility());
		((EditText) korea.findViewById(R.id.reg_ed_phone)).setText("1098765432");
		korea.findViewById(R.id.reg_btn_forgopassword).performClick();
		Net.until(korea::isFinishing);
		page.pause().resume();
		Net.until(() -> "1098765432".equals(row(page.get(), 3470103)));
	}
}
