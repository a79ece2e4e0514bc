/*
 * Follows the message flow for user 1012345678: the Me tab's unread badge, the title count in
 * MessageActivity, the personal list kept in PersonalMessageFragment's static Hlistdata, and the
 * public notice list found among the activity's fragments. Opening a second MessageActivity loads
 * Hlistdata again, and the same message then shows as read.
 */
package com.solvelix.koreacosmetic.SetupFragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.MainActivityTabHost;
import com.solvelix.koreacosmetic.My.MainActivity;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void privateAndPublicMessagesAndTheUnreadCount() {
		MainActivityTabHost host = Robolectric.buildActivity(MainActivityTabHost.class).setup().get();
		Net.login("1012345678", "654321");
		Net.tab(5);
		// rootView is static and can be null before the Me tab exists, which is why the wait
		// checks for null before looking up the badge.
		Net.until(() -> MainActivity.rootView != null
				&& MainActivity.rootView.findViewById(R.id.service_myview_cotaner_test).getVisibility() == View.VISIBLE);
		assertEquals("2", Net.text(MainActivity.rootView, R.id.service_myview_cotaner_test));
		MainActivity.rootView.findViewById(3480101).performClick();

		MessageActivity act = Net.next(host, MessageActivity.class);
		Net.until(() -> "消息(2)".equals(Net.text(act, R.id.text_title)) && PersonalMessageFragment.Hlistdata.size() == 1);
		assertEquals("您的术后日记已被推荐到首页。", PersonalMessageFragment.Hlistdata.get(0).content);
		// An is_read of "1" is the unread state, as the "2" read after the message screen has been
		// opened shows.
		assertEquals("1", PersonalMessageFragment.Hlistdata.get(0).is_read);
		ListView notices = null;
		// The fragments are scanned by type to find the public one. If none matched, notices would
		// stay null.
		for (Fragment f : act.getSupportFragmentManager().getFragments()) {
			if (f instanceof MessageActivity.PublicMessageFragment) {
				notices = f.getView().findViewById(R.id.base_custonlist);
			}
		}
		ListView publicList = notices;
		Net.until(() -> publicList.getAdapter().getCount() == 3); // refresh header, the notice, load-more footer
		// Position 1 is the single notice, which sits between the header and the footer.
		View notice = publicList.getAdapter().getView(1, null, publicList);
		assertEquals("系统公告", Net.text(notice, R.id.message_username));

		// A second MessageActivity asks for the personal list again, and the server now reports
		// the message as read.
		Robolectric.buildActivity(MessageActivity.class).setup();
		Net.until(() -> PersonalMessageFragment.Hlistdata.size() == 1);
		assertEquals("2", PersonalMessageFragment.Hlistdata.get(0).is_read); // read now
	}
}
