/*
 * Shows the customer-service page in a WebView and keeps its session cookie current, reloading on
 * a timer and also, with the cache cleared, whenever the page HTML contains a keyword the server
 * supplies. onCreate loads the page, starts the timer, installs a client that handles links, and
 * requests the keyword with id 170. UIRefresh saves that keyword under "KeyWord". onResume injects
 * JavaScript that hands the page HTML to the "local_obj" bridge, which compares it with the saved
 * keyword. The bridge reloads StrUrl, which only the timer handler assigns.
 */
package com.solvelix.koreacosmetic.My;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.network.SessionManager;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

@SuppressWarnings("deprecation")
public class ServiceActivity extends BaseActivity implements HandlerCallback {
	private HandlerCustom LoadDataHandler;
	WebView webView;
	Handler handler;
	private String StrUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		LoadDataHandler = new HandlerCustom(this);

		Utility.Titleini(ThisActivity, 101011, getResources().getString(R.string.Cusservice));
		webView = (WebView) findViewById(R.id.webView1);

		webView.loadUrl("https://www.service.example/index.php?m=app&c=swt&a=swt" + AppUtility.NTEPARAMETER(ThisActivity));
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");// 集成Java与JS的接口，即js读取本地html内容

		// 设置显示自适应屏幕大小
		webView.getSettings().setUseWideViewPort(true);// 页面的宽度的自适应
		// Initial scale is a percentage, so the page first renders at 33% zoom, and the wide
		// viewport above lets it lay out at full width.
		webView.setInitialScale(33);

		// 是否显示Load图片
		webView.getSettings().setLoadsImagesAutomatically(true);

		// -1 is the value of WebSettings.LOAD_DEFAULT, so the normal HTTP cache rules apply.
		webView.getSettings().setCacheMode(-1);

		// The first tick fires about one second later and then repeats every 20 minutes; onDestroy
		// cancels it by removing message 0.
		startAutoFlowTimer();
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, String url) {
				// indexOf matches "tel:" anywhere in the URL, not just as a prefix. Any other URL
				// stays inside this WebView. Returning true in both branches stops the WebView
				// from handling the link itself.
				if (url.indexOf("tel:") < 0) {
					view.loadUrl(url);
				} else {
					// The number in the link is ignored; the dialer uses the stored PHONE value,
					// or the fixed fallback when that value is empty.
					String phone = AppUtility.GetJson(ThisActivity, "PHONE");
					if ("".equals(phone)) {
						phone = "400-000-0000";
					}

					// ACTION_DIAL only opens the dialer with the number filled in and never places
					// the call.
					Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
					startActivity(intent);
				}
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		GetWebViewKeyWord();

	}

	private void GetWebViewKeyWord() {
		String NTEWORKIMG = "https://www.service.example/?m=app&c=swt&a=webview_info" + AppUtility.NTEPARAMETER(ThisActivity);
		// Id 170 is what UIRefresh matches to store the keyword from the reply.
		AppUtility.RequestNetWorkData(NTEWORKIMG, 170, LoadDataHandler, ThisActivity, false, false);
	}

	/**
	 * Message 0 is first sent after 1000 ms, and each handling re-posts it after 20*60*1000 =
	 * 1,200,000 ms. The Handler binds to the looper of the thread that calls this method, which is
	 * the main thread when called from onCreate.
	 */
	public void startAutoFlowTimer() {
		// 定时同步Cookie并重新加载页面，之后每20分钟重复一次
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				StrUrl = "https://www.service.example/index.php?m=app&c=swt&a=swt" + AppUtility.NTEPARAMETER(ThisActivity);
				CookieSyncManager.createInstance(ThisActivity);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				SessionManager sm = new SessionManager(ThisActivity);
				sm.GetCookie();
				// The session cookie is written and synced before the reload, so the request
				// carries the current session.
				cookieManager.setCookie("www.service.example", sm.GetCookie());
				CookieSyncManager.getInstance().sync();
				webView.loadUrl(StrUrl);
				Message message = handler.obtainMessage(0);
				sendMessageDelayed(message, 20 * 60 * 1000);
			}
		};
		Message message = handler.obtainMessage(0);
		handler.sendMessageDelayed(message, 1 * 1000);
	}

	/** 与js交互的Java类, 响应刷新的事件 */
	final class InJavaScriptLocalObj {
		// 接收页面html，包含关键字（已保存且非空）时在UI线程清除缓存并重新加载
		@JavascriptInterface
		public void showSource(String html) {

			// JavascriptInterface methods run on a WebView background thread, so the WebView work
			// below is posted with runOnUiThread.
			String keyword = AppUtility.GetJson(ThisActivity, "KeyWord");
			// An empty keyword is skipped because every string contains "", which would otherwise
			// trigger a reload on every resume.
			if (!"".equals(keyword) && html.contains(keyword)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						webView.clearCache(true);
						webView.clearHistory();
						ThisActivity.deleteDatabase("webview.db");
						ThisActivity.deleteDatabase("webviewCache.db");
						webView.loadUrl(StrUrl);
					}
				});
			}
		}
	}

	@Override
	public void UIRefresh(final HttpRequestInfo request) {
		// Requests with id 256 leave the progress dialog open.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {
			try {
				// Parsing fills SETJSON.rw, which is checked below; a parse failure is logged and
				// the method carries on.
				SETJSON.JSONResolveNew(ThisActivity, request);
			} catch (WebDataException e) {
				e.printStackTrace();
			}

			if (request.getId() == 170) {
				if (SETJSON.rw == null) {
					return;
				}
				if (SETJSON.rw.getStatus()) {

					AppUtility.SaveJson(SETJSON.rw.getData().getRefresh_words(), ThisActivity, "KeyWord");
				}

			}

		}

		AppUtility.GetJson(ThisActivity, "KeyWord");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The wrapped innerHTML is passed to showSource, which reloads the page only if it
		// contains the saved keyword.
		webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(0);
	}
}
