/*
 * Checks the suggestion form. Submitting with only the remark filled is refused with a
 * contact-required toast. Once a contact is entered, the form finishes and the server's advice
 * list gains one record with both fields.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Api_homepage;

@RunWith(RobolectricTestRunner.class)
public class DialogJianyiTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** A suggestion needs a contact; with one it is sent to homepage&a=advise and kept. */
	@Test
	public void sendASuggestion() {
		DialogJianyiActivity form = Robolectric.buildActivity(DialogJianyiActivity.class).setup().get();
		((EditText) form.findViewById(R.id.jianyixiang_remark)).setText("希望增加更多医院的价格");
		form.findViewById(R.id.jianyixiang_submit).performClick();
		assertEquals("联系方式不能为空！", ShadowToast.getTextOfLatestToast());

		// The advice list's size before sending is the index the new record takes, so the check
		// holds whatever earlier tests left in the list.
		int kept = Api_homepage.advice.size();
		((EditText) form.findViewById(R.id.jianyixiang_qq)).setText("QQ 12345");
		form.findViewById(R.id.jianyixiang_submit).performClick();
		Net.until(form::isFinishing);
		Map<?, ?> advice = (Map<?, ?>) Api_homepage.advice.get(kept);
		assertEquals("希望增加更多医院的价格", advice.get("content"));
		assertEquals("QQ 12345", advice.get("contact"));
	}
}
