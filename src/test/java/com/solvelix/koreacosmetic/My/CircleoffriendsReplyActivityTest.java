/*
 * Drives the reply screen for one floor of a forum thread against the server state set up by
 * `Net.start`, which `@BeforeClass` calls once before the test. The reply screen's intent comes
 * from clicking a floor's message area in a thread screen. It is used twice: once logged out,
 * where submitting must stop at a dialog, and once logged in, to post a reply. The thread is then
 * rebuilt to read the new comment under the floor. The thread and row helpers come from
 * `CircleoffriendsContentActivityTest`, so both tests use the same thread fixture.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleoffriendsReplyActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void commentsOnAFloorAndTheFloorShowsTheComment() {
		CircleoffriendsContentActivity thread = CircleoffriendsContentActivityTest.thread("160", 20002).get();
		CircleoffriendsContentActivityTest.row(thread, 1).findViewById(R.id.my_cricleoffriends_message).performClick();
		// `getNextStartedActivity` takes the intent the click started. It is reused to build both
		// reply screens, so the extras checked here are exactly what they receive.
		Intent open = shadowOf(thread).getNextStartedActivity();
		assertEquals("1004", open.getStringExtra("id"));
		assertTrue(open.getBooleanExtra("is_tieba", false));
		// This first instance is built before login, so the submit click must show a dialog
		// instead of sending a reply.
		CircleoffriendsReplyActivity guest = Robolectric.buildActivity(CircleoffriendsReplyActivity.class, open).setup().get();
		guest.findViewById(R.id.btnsubmit).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // log in first

		Net.login("13800000001", "123456");
		// A second instance is built after login because the first one was set up in the
		// logged-out state.
		CircleoffriendsReplyActivity act = Robolectric.buildActivity(CircleoffriendsReplyActivity.class, open).setup().get();
		ListView list = act.findViewById(R.id.base_custonlist);
		// The floor starts with no replies, so the adapter must exist with a count of 0 before the
		// count below can rise to 1.
		Net.until(() -> Net.rows(list) != null && Net.rows(list).getCount() == 0);
		assertEquals("2楼", Net.text(act, R.id.text_title));
		EditText input = act.findViewById(R.id.tiebarreturntext_lin_edittext);
		// Submitting while the box is still empty must only show the toast, and the list stays at
		// zero rows.
		act.findViewById(R.id.btnsubmit).performClick();
		assertEquals("没有回复内容！", ShadowToast.getTextOfLatestToast());
		input.setText("谢谢医生，我去面诊看看");
		act.findViewById(R.id.btnsubmit).performClick();
		Net.until(() -> Net.count(list) == 1);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// A successful post clears the input and leaves the submit button disabled.
		assertEquals("", input.getText().toString());
		assertFalse(act.findViewById(R.id.btnsubmit).isEnabled());
		// Clicking position 2 prefills the input with a reply-to prefix naming the commenter, and
		// the button stays disabled with that text in place.
		list.performItemClick(null, 2, 2);
		assertEquals("回复美丽小编:", input.getText().toString());
		assertFalse(act.findViewById(R.id.btnsubmit).isEnabled());

		// The thread is built again so the check reads fresh data from the server rather than the
		// first thread screen. The first child of the floor's message container must read as
		// "name: text".
		CircleoffriendsContentActivity again = CircleoffriendsContentActivityTest.thread("160", 20002).get();
		TextView comment = (TextView) ((android.view.ViewGroup) CircleoffriendsContentActivityTest.row(again, 1)
				.findViewById(R.id.my_cricleoffriends_message_linear)).getChildAt(0);
		assertEquals("美丽小编: 谢谢医生，我去面诊看看", comment.getText().toString());
	}
}
