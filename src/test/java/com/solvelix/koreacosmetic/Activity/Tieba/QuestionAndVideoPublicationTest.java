/*
 * Robolectric tests of posting from the forum tab. A question posted on category page 2 is refused
 * until it has a title and then content, and the first content row cannot be deleted. Once sent,
 * the question appears in that page's list. A video post on page 4 needs the home feed's video
 * notice loaded first and refuses an empty title and address. Once sent, it shows in its thread,
 * where playing a link with no file behind it gives a deleted-video toast.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.solvelix.Net;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivityTest;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionAndVideoPublicationTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** The screen that the forum tab's post button opens on category page i. */
	private static <T extends Activity> T opened(int i, Class<T> screen) {
		Net.login("13800000001", "123456");
		FragmentActivity host = TiebaActivityTest.forumTab();
		host.findViewById(11001 + i).performClick();
		host.findViewById(R.id.publicthread).performClick();
		return Net.next(host, screen);
	}

	@Test
	public void asksAQuestionWithTheChecksFirst() {
		QuestionPublicationActivity act = opened(2, QuestionPublicationActivity.class);
		act.submit.performClick();
		assertEquals(act.getString(R.string.NameCantBeEmpty), ShadowToast.getTextOfLatestToast());
		// Deleting the first content row is refused with a toast, so the row is still there for
		// the text typed below.
		act.lin.getChildAt(0).findViewById(R.id.my_publictaion_dell).performClick();
		assertEquals("手下留情啊...", ShadowToast.getTextOfLatestToast());
		act.ed.setText("敷面膜会影响伤口恢复吗？");
		act.submit.performClick();
		assertEquals(act.getString(R.string.ContentCantBeEmpty), ShadowToast.getTextOfLatestToast());
		act.findViewById(R.id.rbwoman).performClick();
		act.publication_edittext_age.setText("25");
		act.publication_edittext_phonetext.setText("13900000000");
		((EditText) act.lin.getChildAt(0).findViewById(R.id.my_publictaion_edtext)).setText("双眼皮术后第十天，想敷补水面膜。");
		act.submit.performClick();
		Net.ok();
		Net.until(act::isFinishing);
		assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
		assertTrue(TiebaActivityTest.listed(2).stream().anyMatch(t -> t.getTitle().equals("敷面膜会影响伤口恢复吗？")));
	}

	@Test
	public void postsAVideoLinkWhoseFileIsCheckedWhenPlayed() {
		HandlerCustom[] home = { null }; // the home tab's first page, which the app loads at its start, holds the video notice
		home[0] = new HandlerCustom(new HandlerCallback() {
			// Any parse failure fails the test instead of being swallowed by the handler.
			public void UIRefresh(HttpRequestInfo request) {
				try {
					SETJSON.JSONResolveNew(null, request);
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		});
		// Cleared so the wait below sees this request's result rather than one left by an earlier
		// test.
		SETJSON.newhomepageinit = null;
		Activity any = Robolectric.buildActivity(Activity.class).setup().get();
		// A bare Activity supplies the context and the network parameters that the request URL
		// needs.
		AppUtility.RequestNetWorkData("http://app.example/index.php?m=app&c=homepage&a=init&page=1&pagesize=20"
				+ AppUtility.NTEPARAMETER(any), 284, home[0], any, false, false);
		Net.until(() -> SETJSON.newhomepageinit != null);

		VideoPublicationActivity act = opened(4, VideoPublicationActivity.class);
		// The notice shown here comes from the home feed loaded above.
		assertEquals("视频时长不超过60秒，请勿上传违规内容。", Net.text(act, R.id.video_text));
		act.findViewById(R.id.btnsubmit).performClick();
		assertEquals("标题和视频地址为必填项！", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.video_title)).setText("术后第三天消肿记录");
		((EditText) act.findViewById(R.id.video_url)).setText("http://video.example/clip.mp4");
		act.findViewById(R.id.btnsubmit).performClick();
		Net.until(act::isFinishing);
		assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
		// The thread id is found in page 4's list by the title just posted, and that thread is
		// then opened.
		String id = TiebaActivityTest.listed(4).stream().filter(t -> t.getTitle().equals("术后第三天消肿记录")).findFirst().get()
				.getThread_id();
		CircleoffriendsContentActivity thread = CircleoffriendsContentActivityTest.thread(id, 4).get();
		ViewGroup content = CircleoffriendsContentActivityTest.row(thread, 0).findViewById(R.id.my_cricleoffriends_content_content);
		((FrameLayout) content.getChildAt(1)).getChildAt(0).performClick();
		Net.until(() -> "视频已经被删除".equals(ShadowToast.getTextOfLatestToast())); // the link leads to no file
	}
}
