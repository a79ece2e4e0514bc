/*
 * Covers the circle button on a hospital page, for an ordinary member and for a hospital account.
 * A guest tap raises a login dialog; a logged-in member joins, the button switches to the leave
 * label, and leaving goes through a confirm dialog back to the join label. A user whose
 * account_type is set to "28" is sent instead to an application form that needs a licence and an
 * ID card, after which the page shows the pending label. The second test changes shared server
 * state and restores it in a finally block, so later tests see the account unchanged.
 */
package com.solvelix.koreacosmetic.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Hospital;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class HospitalCircleTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void joinThenLeaveACircle() {
		HospitalContentActivity guest = HospitalPageTest.open("104");
		guest.findViewById(R.id.hospital_content_addcircle).performClick();
		// Without a login the tap only raises this dialog; the page is not joined.
		assertEquals("登录后才能进行此操作，是否登录？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Net.login("13800000001", "123456");
		// The page is opened again after login so that it loads the member's circle state.
		HospitalContentActivity act = HospitalPageTest.open("104");
		Button join = act.findViewById(R.id.hospital_content_addcircle);
		assertEquals(act.getString(R.string.AddCircle), join.getText().toString());
		join.performClick();
		Net.until(() -> join.getText().toString().equals(act.getString(R.string.ExitCircle)));
		// The server's members map now holds user "1" with the value the join stores.
		assertEquals("10", Hospital.find("104").members.get("1"));
		join.performClick();
		// Leaving asks for confirmation, which Net.ok answers before the label changes back.
		Net.ok();
		Net.until(() -> join.getText().toString().equals(act.getString(R.string.AddCircle)));
		// Leaving removes the only member, so the map ends empty.
		assertTrue(Hospital.find("104").members.isEmpty());
	}

	@Test
	public void aHospitalAccountAppliesWithIdCardAndLicenceAndWaits() {
		Net.login("13800000001", "123456");
		// The server user's account type is changed so the page treats the user as a hospital
		// account; the finally block puts back "15".
		Store.user("1").account_type = "28";
		try {
			HospitalContentActivity act = HospitalPageTest.open("105");
			act.findViewById(R.id.hospital_content_addcircle).performClick();
			JoinHospitalCircleActivity form = Net.next(act, JoinHospitalCircleActivity.class);
			// Both form fields use the id my_publictaion_edtext, so each one is found inside its
			// own row container.
			EditText licence = form.findViewById(R.id.hospital_joincircle_license).findViewById(R.id.my_publictaion_edtext);
			EditText card = form.findViewById(R.id.hospital_joincircle_Identity).findViewById(R.id.my_publictaion_edtext);
			licence.setText("91110000MA01");
			Net.pause();
			form.findViewById(R.id.btn_titleMesg_submit).performClick();
			// With only the licence filled, the form refuses and asks for the ID card.
			assertEquals(form.getString(R.string.PleaseIDCard), ShadowToast.getTextOfLatestToast());
			card.setText("110101199001011234");
			Net.pause();
			form.findViewById(R.id.btn_titleMesg_submit).performClick();
			Net.ok();
			Net.until(form::isFinishing);
			// The licence text is stored in the first application on the hospital record.
			assertEquals("91110000MA01", Hospital.find("105").applications.get(0).get("business_license_text"));
			// back on the hospital page: pending
			Net.pause();
			// onResume is called directly so that the page reloads its circle state and shows the
			// pending label.
			act.onResume();
			Button join = act.findViewById(R.id.hospital_content_addcircle);
			Net.until(() -> join.getText().toString().equals(act.getString(R.string.Check)));
			join.performClick();
			// Tapping while the application is pending only repeats the pending text as a toast.
			assertEquals(act.getString(R.string.Check), ShadowToast.getTextOfLatestToast());
		} finally {
			Store.user("1").account_type = "15";
		}
	}
}
