package com.solvelix.koreacosmetic.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvelix.utility.AppUtility;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

/**
 * Shows the customer-service web page in a WebView and reloads it on a timer: first after one
 * second, then every twenty minutes. Links inside the page open in the same view, except that any
 * URL containing "tel:" opens the dialler with the app's stored service number instead. onDestroy
 * removes pending timer messages so no reloads run after the screen closes.
 */
public class GUIDECActivity extends BaseActivity {
	  
		WebView webView;
		Handler handler ; 
	
	  
	  @Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
		 // Dropping every queued message stops the reload chain that handleMessage keeps
		 // rescheduling.
		 handler.removeCallbacksAndMessages(null);
		}
		if (AppUtility.mypDialog!=null) {
		 AppUtility.mypDialog.dismiss();
		}
	}
	 
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_titleweb_activity);
		Utility.Titleini(this, 101011, getResources().getString(R.string.Cusservice));

		webView=(WebView) findViewById(R.id.base_webview);
		
		webView.loadUrl(""
				+ "https://app.backend.example/"
				+ "index.php?m=app&c=" + "swt" + "&a=" + "swt" + AppUtility.NTEPARAMETER(this));	
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); 	
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);//设置能够解析Javascript
		webView.getSettings().setUseWideViewPort(true); 
		// An initial scale of 33 percent, used together with the wide viewport.
		webView.setInitialScale(33);
		webView.getSettings().setLoadsImagesAutomatically(true);//设置加载图片
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		startAutoFlowTimer();
		
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any URL that contains "tel:" anywhere takes the dial path, not just URLs that
				// start with it.
				if(url.indexOf("tel:")<0){				
				view.loadUrl(url);
				}
				else
				{
					// 电话链接改为拨打客服电话
					String phone=AppUtility.GetJson(getApplicationContext(), "PHONE");
					// Falls back to the fixed hotline number when no phone number is stored.
					if("".equals(phone))
					{
						phone="400-000-0000";
					}
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
					startActivity(intent);
				}
				// Returning true in both branches means the WebView never handles the navigation
				// itself.
				return true;
			}		
		});
	}
	
	public void startAutoFlowTimer() {

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				webView.loadUrl(""
						+ "https://app.backend.example/"
						+ "index.php?m=app&c=" + "swt" + "&a=" + "swt" + AppUtility.NTEPARAMETER(ThisActivity));
	     
				// Each reload queues the next one, so the cycle repeats every 20 × 60 × 1000 =
				// 1,200,000 ms until onDestroy clears the queue.
				Message message = handler.obtainMessage(0);
				handler.sendMessageDelayed(message, 20 * 60 * 1000);
			}
		};
		Message message = handler.obtainMessage(0);
		handler.sendMessageDelayed(message, 1 * 1000);
	}
}
