/*
 * Robolectric test of the customer-service web screen. Built with no extras, it titles itself 客服
 * and loads the server's chat page. A tel: link from that page goes to the dialler instead of
 * being loaded.
 */
package com.solvelix.koreacosmetic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GUIDECActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	@Test
	public void customerServicePageAndItsHotline() {
		GUIDECActivity act = Robolectric.buildActivity(GUIDECActivity.class).setup().get(); // as push type 4 opens it
		assertEquals("客服", Net.text(act, R.id.text_title));
		assertTrue(shadowOf((WebView) act.findViewById(R.id.base_webview)).getLastLoadedUrl()
				.startsWith("https://app.backend.example/index.php?m=app&c=swt&a=swt"));

		// The link is fed straight to the screen's WebViewClient, as a tap on the page would feed
		// it. The checks below expect an ACTION_DIAL start that carries the same tel: address.
		shadowOf(act.webView).getWebViewClient().shouldOverrideUrlLoading(act.webView, "tel:400-000-0000");
		Intent dial = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}
}
