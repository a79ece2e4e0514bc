/*
 * Plays web media in a WebViewMedia page opened from the intent extra "url", with JavaScript, DOM
 * storage and a database path set. A dim-screen wake lock is held from each onResume to the
 * matching onPause, so the screen stays on while the page is in front. onStop blanks the page and
 * finishes the activity.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.zrmnsq.R;

public class PlayMediaInWebView extends BaseActivity {

	private WebViewMedia webView;
	PowerManager pm;
	PowerManager.WakeLock mWakeLock;
	private long starttime;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_play_media_in_web_view);

		String strurl = getIntent().getStringExtra("url");
		webView = (WebViewMedia) findViewById(R.id.webView);
		final WebSettings setting = webView.getSettings();
		setSettings(setting);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(strurl);

		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// SCREEN_DIM_WAKE_LOCK lets the screen dim but keeps it from turning off while the lock is
		// held.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"My Tag");

		final String DB_PATH = getApplicationInfo().dataDir + "/databases/";
		starttime = System.currentTimeMillis();
		webView.getSettings().setDatabasePath(DB_PATH);
	}

	@SuppressLint("NewApi")
	private void setSettings(WebSettings setting) {
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);
		setting.setDatabaseEnabled(true);
		// Overview mode with a wide viewport scales the page to fit the screen width.
		setting.setLoadWithOverviewMode(true);
		setting.setUseWideViewPort(true);
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		super.onPause();
		mWakeLock.release();
		webView.onPause();
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		mWakeLock.acquire();
		webView.onResume();
	}

	@SuppressLint("NewApi")
	@Override
	public void onStop() {
		// Loading a blank page replaces the current page, which stops any media it is playing
		// before the activity finishes.
		webView.loadUrl("about:blank");
		finish();
		super.onStop();
	}
}
