/*
 * Sets up a zoomable, JavaScript-enabled web view under a title bar and loads the intent's url.
 * Every link stays inside the same view except those containing tel:, which open the dialer. When
 * no title extra is given, the page's own title fills the title bar.
 */
package com.solvelix.koreacosmetic.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

/**
 * 带标题栏的网页：extras "url"（网址）、"title"（标题，无则用网页标题）
 */
public class BaseWebActivity extends BaseActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_titleweb_activity);
		String title = getIntent().getStringExtra("title");
		// A null title becomes an empty string here, and the same null-or-empty test below decides
		// whether the page title replaces it.
		Utility.Titleini(this, 101011, title == null ? "" : title);

		webView = (WebView) findViewById(R.id.base_webview);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The test matches tel: anywhere in the URL; returning true in both branches stops
				// the WebView from handling the link itself.
				if (url.indexOf("tel:") < 0) {
					view.loadUrl(url);
				} else {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
				}
				return true;
			}
		});
		if (title == null || title.equals("")) {
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onReceivedTitle(WebView view, String pagetitle) {
					((TextView) findViewById(R.id.text_title)).setText(pagetitle);
				}
			});
		}
		String url = getIntent().getStringExtra("url");
		// Without a url extra the view stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
