package com.solvelix.koreacosmetic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GUIDECActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** The page the screen's web view loaded, as the server serves it. */
	private static String served(Activity act) throws IOException {
		String url = shadowOf((WebView) act.findViewById(R.id.base_webview)).getLastLoadedUrl();
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(url, 200, c.getResponseCode());
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static String title(Activity act) {
		return ((TextView) act.findViewById(R.id.text_title)).getText().toString();
	}

	@Test
	public void customerServicePageAndItsHotline() throws IOException {
		GUIDECActivity act = Robolectric.buildActivity(GUIDECActivity.class).setup().get(); // as push type 4 opens it
		assertEquals("客服", title(act));
		assertTrue(served(act).contains("在线咨询"));

		shadowOf(act.webView).getWebViewClient().shouldOverrideUrlLoading(act.webView, "tel:400-000-0000");
		Intent dial = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}

	@Test
	public void titledWebPagesOtherScreensOpen() throws IOException {
		String[][] opened = {
				{ "http://app.shop.example/index.php?m=content&c=index&a=show&catid=63&id=1002", "红包玩法介绍" }, // MyRedbonusActivity
				{ "http://app.shop.example/index.php?m=content&c=index&a=show&catid=63&id=1003", null }, // MyCouponActivity
				{ "http://www.service.example/index.php?m=app&c=swt&a=swt", "帮助与建议" } }; // SetUpActivity help
		for (String[] page : opened) {
			Activity act = Robolectric.buildActivity(BaseWebActivity.class,
					new Intent().putExtra("url", page[0]).putExtra("title", page[1])).setup().get();
			assertEquals(page[0], shadowOf((WebView) act.findViewById(R.id.base_webview)).getLastLoadedUrl());
			assertEquals(page[1] == null ? "" : page[1], title(act));
			assertTrue(served(act).contains(page[1] == null ? "优惠劵使用规则" : "<h3>"));
		}
	}
}
