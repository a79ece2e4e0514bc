/*
 * Drives the two contact forms a hospital page offers: the online consultation form opened from
 * the page's online button, and the reservation dialog started directly with an intent. Each test
 * first taps submit with required fields missing and checks the toast, then fills the fields and
 * reads the newest order the in-process server class Hospital recorded. Both tests rely on each
 * submission being appended at the end of Hospital.orders.
 */
package com.solvelix.koreacosmetic.Hospital;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.Hospital.HospitalDialogReservationActivity;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Hospital;

@RunWith(RobolectricTestRunner.class)
public class HospitalAdvisoryTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/**
	 * Reads the last entry of Hospital.orders; on an empty list size() - 1 is -1 and get throws,
	 * so it is called only after a submit has finished.
	 */
	static Map<String, String> lastOrder() {
		return Hospital.orders.get(Hospital.orders.size() - 1);
	}

	/** Name and phone are required; the typed block is sent with them (https). */
	@Test
	public void onlineConsultationNeedsNameAndPhone() {
		HospitalContentActivity page = HospitalPageTest.open("101");
		page.findViewById(R.id.hospital_content_online).performClick();
		HospitalAdvisoryActivity act = Net.next(page, HospitalAdvisoryActivity.class);
		EditText name = act.findViewById(R.id.hospital_advisory_edittext_username);
		Net.pause();
		act.findViewById(R.id.btn_titleMesg_submit).performClick();
		// Name and phone are both empty on this first tap, yet the toast asks for the name, so the
		// name is checked before the phone.
		assertEquals(act.getString(R.string.service_sale_edithit_name), ShadowToast.getTextOfLatestToast());
		name.setText("王丽");
		Net.pause();
		act.findViewById(R.id.btn_titleMesg_submit).performClick();
		// With a name set, the phone is the next field refused.
		assertEquals(act.getString(R.string.hint_phone), ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.hospital_advisory_edittext_phone)).setText("13700002222");
		((EditText) act.findViewById(R.id.my_publictaion_edtext)).setText("想咨询双眼皮");
		Net.pause();
		act.findViewById(R.id.btn_titleMesg_submit).performClick();
		// The form finishing marks the submission as done, so the order is read only after that.
		Net.until(act::isFinishing);
		assertEquals("101", lastOrder().get("hospital_id"));
		assertEquals("想咨询双眼皮", lastOrder().get("message"));
	}

	@Test
	public void reservationDialogNeedsAPhone() {
		// The extra key here is "Hospital_id" with a capital H, unlike the page's "hospital_id";
		// the server still stores the value under hospital_id.
		HospitalDialogReservationActivity act = Robolectric.buildActivity(HospitalDialogReservationActivity.class,
				new Intent().putExtra("Hospital_id", "102").putExtra("location", "釜山")).setup().get();
		act.findViewById(R.id.reservation_submit).performClick();
		// Only the phone is named in this toast, although the name is also empty at this point.
		assertEquals("电话号码不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.reservation_name)).setText("李娜");
		((EditText) act.findViewById(R.id.reservation_phone)).setText("13700001111");
		act.findViewById(R.id.reservation_submit).performClick();
		Net.until(act::isFinishing);
		assertEquals("102", lastOrder().get("hospital_id"));
		assertEquals("李娜", lastOrder().get("name"));
	}
}
