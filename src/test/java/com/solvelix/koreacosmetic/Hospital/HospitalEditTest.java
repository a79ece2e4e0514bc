/*
 * Checks the three synopsis editors a hospital editor reaches from the page: phones, address and
 * the commitment text. edit taps a link, keeps the started-for-result request in the static call
 * field, and builds the editor from that request's intent, so the page does not run the editor
 * itself. submit taps the editor's send button. After the phone editor finishes, its result is
 * handed back to the page by hand, which is how the page's phone label is updated. Each editor
 * refuses blank input and then writes its field on the server's Hospital record.
 */
package com.solvelix.koreacosmetic.Hospital;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Hospital;

@RunWith(RobolectricTestRunner.class)
public class HospitalEditTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/**
	 * Overwritten by every edit call; receiveResult uses its intent to find the request code the
	 * page used for that editor.
	 */
	static ShadowActivity.IntentForResult call;

	/** Opens the editor that a synopsis link starts. */
	static <T extends Activity> T edit(HospitalContentActivity page, int link, Class<T> type) {
		Net.pause();
		page.findViewById(link).performClick();
		// getNextStartedActivityForResult gives null if the tap started nothing for result, and
		// the build below would then fail.
		call = shadowOf(page).getNextStartedActivityForResult();
		return Robolectric.buildActivity(type, call.intent).setup().get();
	}

	static void submit(Activity editor) {
		Net.pause();
		editor.findViewById(R.id.btn_titleMesg_submit).performClick();
	}

	@Test
	public void anEditorChangesPhonesAddressAndCommitment() {
		Net.login("13800000002", "123456");
		HospitalContentActivity page = HospitalPageTest.open("102");
		HospitalPageTest.tab(page, R.id.hospital_content_synopsis);
		// phones: both empty refused, then saved and shown
		HospitalContentSynopsisPhoneAndAddressActivity phones = edit(page, R.id.hospital_content_synopsis_phone_editor,
				HospitalContentSynopsisPhoneAndAddressActivity.class);
		EditText top = phones.findViewById(R.id.hospital_content_synopsis_edittext_top);
		EditText down = phones.findViewById(R.id.hospital_content_synopsis_edittext_down);
		// An empty top field and a single space in the bottom field are both treated as empty, so
		// the check ignores surrounding spaces.
		top.setText("");
		down.setText(" ");
		submit(phones);
		assertEquals(phones.getString(R.string.ContactInformation) + "不能同时为空!", ShadowToast.getTextOfLatestToast());
		top.setText("051-808-9999");
		down.setText("010-1111-2222");
		submit(phones);
		Net.until(phones::isFinishing);
		// The finished editor's result code and intent are delivered to the page, which then sets
		// the second phone label.
		shadowOf(page).receiveResult(call.intent, shadowOf(phones).getResultCode(), shadowOf(phones).getResultIntent());
		// The top field is stored as the hospital's telephone.
		assertEquals("051-808-9999", Hospital.find("102").telephone);
		assertEquals("010-1111-2222", Net.text(page, R.id.hospital_content_synopsis_phone1));
		// Chinese and Korean address
		HospitalContentSynopsisPhoneAndAddressActivity address = edit(page, R.id.hospital_content_synopsis_hospital_editor,
				HospitalContentSynopsisPhoneAndAddressActivity.class);
		((EditText) address.findViewById(R.id.hospital_content_synopsis_edittext_top)).setText("釜山市海云台区佑洞1号");
		((EditText) address.findViewById(R.id.hospital_content_synopsis_edittext_down)).setText("부산시 해운대구 우동 1");
		submit(address);
		Net.until(address::isFinishing);
		// The address editor's bottom field is stored as additional_address.
		assertEquals("부산시 해운대구 우동 1", Hospital.find("102").additional_address);
		// commitment: blank refused, then saved
		HospitalContentSynopsisDescriptionActivity promise = edit(page, R.id.hospital_content_synopsis_heart_editor,
				HospitalContentSynopsisDescriptionActivity.class);
		EditText text = promise.findViewById(R.id.hospital_content_synopsis_description_edittext);
		// Two spaces count as blank for the commitment.
		text.setText("  ");
		submit(promise);
		assertEquals("保证承诺不能为空!", ShadowToast.getTextOfLatestToast());
		text.setText("无效退款，终身复查。");
		submit(promise);
		Net.until(promise::isFinishing);
		assertEquals("无效退款，终身复查。", Hospital.find("102").commitment);
	}
}
