/*
 * Holds the helpers the other hospital tests use to open and read a hospital page, and tests the
 * page itself. page builds HospitalContentActivity with the id in both hospital_id and group_id,
 * then waits until the name label has text, which is taken as the page being loaded; open returns
 * the activity alone. tab taps a tab button, and fragment finds the first support fragment of a
 * given type. One test checks the content of the five tabs. The other checks that a second
 * hospital page opened over the first leaves the first page's plaza rows and publish row pointing
 * at its own hospital.
 */
package com.solvelix.koreacosmetic.Hospital;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.My.DetailsActivity;
import com.solvelix.koreacosmetic.My.GiveThumbsUpActivity;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HospitalPageTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** The hospital page as a list row opens it, loaded. */
	static HospitalContentActivity open(String id) {
		// The controller is dropped here; callers that need to pause or resume the page use page
		// instead.
		return page(id).get();
	}

	static ActivityController<HospitalContentActivity> page(String id) {
		Net.pause();
		ActivityController<HospitalContentActivity> page = Robolectric.buildActivity(HospitalContentActivity.class,
				new Intent().putExtra("hospital_id", id).putExtra("group_id", id)).setup();
		// An empty name label means the page's data has not arrived, so every caller gets a filled
		// page.
		Net.until(() -> ((TextView) page.get().findViewById(R.id.hospital_content_username)).getText().length() > 0);
		return page;
	}

	static void tab(HospitalContentActivity act, int id) {
		act.findViewById(id).performClick();
		// Unlike the other waits, this one checks nothing: the condition is always true.
		Net.until(() -> true);
	}

	static <T> T fragment(android.support.v4.app.FragmentActivity act, Class<T> type) {
		// Returns the first match in the manager's order, or null when no fragment of that type is
		// attached, so the matching tab must be open first.
		for (Object f : act.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return type.cast(f);
		return null;
	}

	@Test
	public void aSecondHospitalPageLeavesTheFirstItsPlaza() {
		Net.login("13800000001", "123456");
		ActivityController<HospitalContentActivity> first = page("101");
		// Hlistdata is static on the plaza fragment, so a second page can overwrite it; the first
		// post's blog id is kept to compare later.
		String post = HospitalContentPlazaFragment.Hlistdata.get(0).getBlog_id();
		first.pause();
		// The second page is opened and finished while the first one is paused, as the trailing
		// comment describes.
		open("103").finish(); // another hospital's page over it (as a price's hospital list opens it), and back
		first.resume();
		Net.pause();
		ListView plaza = fragment(first.get(), HospitalContentPlazaFragment.class).getView().findViewById(R.id.base_custonlist);
		// Position 2 is the first post and position 1 the publish row; after the resume, both must
		// still belong to hospital 101.
		plaza.performItemClick(null, 2, 2);
		assertEquals(post, shadowOf(first.get()).getNextStartedActivity().getStringExtra("blog_id"));
		Net.pause();
		plaza.performItemClick(null, 1, 1); // its publish row
		assertEquals("101", shadowOf(first.get()).getNextStartedActivity().getStringExtra("group_id"));
	}

	@Test
	public void fiveTabsShowPlazaSynopsisQuotesCouponsAndMembers() {
		HospitalContentActivity act = open("101");
		assertEquals("首尔丽颜整形外科", Net.text(act, R.id.hospital_content_username));
		assertEquals("서울리안성형외과", Net.text(act, R.id.hospital_content_username_kr));
		// Adapter is static, like Hlistdata, and holds the two plaza posts of this hospital.
		assertEquals(2, HospitalContentPlazaFragment.Adapter.getCount());
		assertEquals("术后第七天拆线，消肿比想象中快，分享一下恢复过程。", HospitalContentPlazaFragment.Hlistdata.get(0).getTitle());
		tab(act, R.id.hospital_content_synopsis);
		TextView phone = act.findViewById(R.id.hospital_content_synopsis_phone);
		assertEquals("02-540-1234", phone.getText().toString());
		phone.performClick();
		// The phone label starts a dial intent with a tel: URI built from the shown number.
		assertEquals("tel:02-540-1234", shadowOf(act).getNextStartedActivity().getDataString());
		assertEquals("术后不满意免费修复，全程中文翻译陪同。", Net.text(act, R.id.hospital_content_synopsis_heart));
		tab(act, R.id.hospital_content_quotes);
		ListView quotes = fragment(act, HospitalContentQuotedPriceFragment.class).getView().findViewById(R.id.base_custonlist);
		// Twelve quotes plus the two extra rows.
		assertEquals(12 + 2, quotes.getCount());
		tab(act, R.id.hospital_content_preferential);
		assertEquals(2, HospitalContentSortFragment.Adapter.getCount());
		tab(act, R.id.hospital_content_member);
		// the practitioners' row: the manager's avatar opens the profile, the row the members of that kind
		android.view.ViewGroup doctors = act.findViewById(R.id.hospital_content_memberprice_practitionerslinear);
		// A single practitioner avatar is shown, and it belongs to user "2".
		assertEquals(1, doctors.getChildCount());
		doctors.getChildAt(0).performClick();
		Intent profile = shadowOf(act).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("2", profile.getStringExtra("user_id"));
		act.findViewById(R.id.accounttype_practitioners).performClick();
		GiveThumbsUpActivity list = Net.next(act, GiveThumbsUpActivity.class);
		GridView grid = list.findViewById(R.id.chang_name_grid);
		// The grid's adapter is set once the members load, so the wait covers both a null adapter
		// and the count.
		Net.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
	}
}
