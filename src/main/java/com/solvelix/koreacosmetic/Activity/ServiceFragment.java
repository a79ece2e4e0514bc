/*
 * Shows a server page in a WebView, keeps it loaded with session cookies, and reloads it when its
 * HTML contains a server-supplied keyword. onCreateView loads the page, registers the local_obj
 * bridge, starts a Handler loop that resets cookies and reloads every 20 minutes, and requests
 * keyword data (request 170), whose refresh words UIRefresh stores as "KeyWord". On each resume,
 * injected JavaScript passes the page HTML to showSource. When the keyword appears, showSource
 * clears the cache, history and WebView databases and reloads StrUrl. Links containing "tel:" open
 * the dialer instead.
 */
package com.solvelix.koreacosmetic.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.network.SessionManager;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.zrmnsq.R;

public class ServiceFragment extends BaseFragment implements HandlerCallback{

    private View viewer;
    /**
     * Created with this fragment as callback, so the reply to GetWebViewKeyWord reaches UIRefresh.
     */
    private HandlerCustom   LoadDataHandler;
	WebView webView;
	private String StrUrl;
	Handler handler;
	int i = 1;
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	 @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.activity_web, container, false);
		LoadDataHandler  = new HandlerCustom(this);
		webView = (WebView) parentView.findViewById(R.id.webView1);
		// This first load goes out before the cookie step; the timer's first tick, one second
		// later, reloads with cookies.
		webView.loadUrl("https://app.korea-beauty.example/index.php?m=app&c=swt&a=swt"+AppUtility.NTEPARAMETER(getActivity()));
		webView.setScrollBarStyle(android.webkit.WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setSupportZoom(true); //支持缩放
    	webView.getSettings().setBuiltInZoomControls(true); //支持内置缩放控件
		webView.getSettings().setJavaScriptEnabled(true);
		// The name must match window.local_obj in the script injected by onResume.
		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		webView.getSettings().setUseWideViewPort(true);
		// Starts the page at 33 percent scale, paired with the wide viewport.
		webView.setInitialScale(33);
		webView.getSettings().setLoadsImagesAutomatically(true); //设置加载图片
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	    startAutoFlowTimer();
				
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any URL containing "tel:" anywhere goes to the dialer. Returning true means the
				// WebView never handles a link on its own.
				if(url.indexOf("tel:") < 0)
				{
					view.loadUrl(url);
				}else
				{
					 	// The number dialed comes from the stored "PHONE" value, not from the
					 	// link, with a fixed number used when nothing is stored.
					 	String phone = AppUtility.GetJson(getActivity(), "PHONE");
						if("".equals(phone)){
						 phone = "400-555-0100";
						}
			            Intent intent = new Intent("android.intent.action.DIAL",Uri.parse("tel:" + phone));
						startActivity(intent);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}
		});
		GetWebViewKeyWord();
        return parentView;
    }
	 
	 private void  GetWebViewKeyWord (){
			String NTEWORKIMG = "https://app.korea-beauty.example/?m=app&c=swt&a=webview_info"+AppUtility.NTEPARAMETER(getActivity());
			// Id 170 selects the keyword branch in UIRefresh.
			AppUtility.RequestNetWorkData(NTEWORKIMG, 170, LoadDataHandler,getActivity(),false,false);
	 }
	 
     public void startAutoFlowTimer() {
  		// The loop reschedules itself from handleMessage: the first tick comes after 1000 ms, then
  		// every 20*60*1000 = 1,200,000 ms, i.e. 20 minutes.
  		handler = new Handler() {
  			@Override
  			public void handleMessage(Message msg) {// 此方法在ui线程运行
  				StrUrl = "https://app.korea-beauty.example/index.php?m=app&c=swt&a=swt"+ AppUtility.NTEPARAMETER(getActivity());
  				// The session cookie is set for StrUrl and synced before loading, so the request
  				// carries the app session.
  				CookieSyncManager.createInstance(getActivity());
  				CookieManager cookieManager = CookieManager.getInstance();
  				cookieManager.setAcceptCookie(true);
  				SessionManager sm=new SessionManager(getActivity());
  				sm.GetCookie();
  				cookieManager.setCookie(StrUrl,sm.GetCookie()); 
  				CookieSyncManager.getInstance().sync();
  				webView.loadUrl(StrUrl);
  				Message message = handler.obtainMessage(0);
  				handler.sendMessageDelayed(message, 20 * 60 * 1000);
  			}
  		};
  	    Message message = handler.obtainMessage(0);
  		handler.sendMessageDelayed(message, 1000);
      }
       
     
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if(request.getId()==256){
        }else{
        AppUtility.DialogClose();
        }
		if(request.isOpStatus())
		{
			try {
				SETJSON.JSONResolveNew(getActivity(), request);
			} catch (WebDataException e) {
				e.printStackTrace();
			}
			
			// The keyword is stored only when the parsed reply exists and reports success.
			if(request.getId() == 170)
			{
				if(SETJSON.rw ==null)
				{
					return;
				}
				if(SETJSON.rw.getStatus())
				{
					AppUtility.SaveJson(SETJSON.rw.getData().getRefresh_words(), getActivity(), "KeyWord");
					
				}
			}
		}
		  
		AppUtility.GetJson(getActivity(), "KeyWord");
	}

	final class InJavaScriptLocalObj {
	     @JavascriptInterface
	     public void showSource(String html) {
		     // An empty keyword (none saved yet) would match every page.
		     String keyword = AppUtility.GetJson(getActivity(), "KeyWord");
		     if(!"".equals(keyword) && html.contains(keyword))
		     {
		    	 // The bridge calls in on its own thread; the web view is only used on the UI thread.
		    	 webView.post(new Runnable() {
		    		 @Override
		    		 public void run() {
		    			 // Clearing the cache and databases first makes the reload fetch the page
		    			 // again instead of serving stored content.
		    			 webView.clearCache(true);
		    			 webView.clearHistory();
		    			 getActivity().deleteDatabase("webview.db");
		    			 getActivity().deleteDatabase("webviewCache.db");
		    			 webView.loadUrl(StrUrl);
		    		 }
		    	 });
		     }
	     }
	}
	
	@Override
	public void onResume() {
	   super.onResume();
	   // Wraps the document's inner HTML in head tags and passes it to showSource for the keyword
	   // check.
	   webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
	}

	@Override
	public void onDestroyView() {
	   super.onDestroyView();
	   // Removing what-0 messages ends the reload loop, so the handler no longer touches webView
	   // after the view is destroyed.
	   handler.removeMessages(0);
	}

}
