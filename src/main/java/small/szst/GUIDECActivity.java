/*
 * Shows the customer-service web page in a WebView, appending the parameters from
 * AppUtility.NTEPARAMETER to its URL. A Handler reloads the page 1 second after creation and then
 * every 20 minutes. Links are kept inside the WebView, except tel: links, which open the dialer
 * with the phone number stored under "PHONE". On destroy, the pending reload messages are removed
 * so the loop stops.
 */
package small.szst;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvelix.utility.AppUtility;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

public class GUIDECActivity extends BaseActivity {

	WebView webView;
	protected void onDestroy() {
		if(handler!=null){
			// The scheduled reloads are removed first, so handleMessage never reloads a WebView
			// whose screen is being destroyed.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
		// AppUtility.mypDialog is shared state, so it is dismissed here to avoid leaving it
		// attached to this closed screen.
		if(AppUtility.mypDialog!=null){
			AppUtility.mypDialog.dismiss();
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_titleweb_activity);
		Utility.Titleini(GUIDECActivity.this, 101011,getResources().getString(R.string.Cusservice));
		webView=(WebView) findViewById(R.id.base_webview);
		webView.loadUrl("https://app.clinic.example/index.php?m=app&c=swt&a=swt"+AppUtility.NTEPARAMETER(GUIDECActivity.this));
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
			webView.setInitialScale(33);
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );
		startAutoFlowTimer();
		webView.setWebViewClient(new WebViewClient(){
            public boolean shouldOverrideUrlLoading(WebView view, String url){
            	   // Any URL without "tel:" anywhere in it is loaded in this same WebView.
            	   // Returning true tells the WebView that the app has handled the link itself.
            	   if (url.indexOf("tel:") < 0) {  
                       view.loadUrl(url);  
                   } else {  
                	   String strphone=AppUtility.GetJson(getApplicationContext(), "PHONE");
                	   // An empty stored phone value falls back to the fixed number, so the dialer
                	   // always opens with some number.
                	   if("".equals(strphone)){
               			strphone="400-000-0000";
               		}
                	   // ACTION_DIAL only fills in the dialer and needs the user to press call.
                	   Intent phoneIntent = new Intent("android.intent.action.DIAL",Uri.parse("tel:"  + strphone)); 
                	   startActivity(phoneIntent);
                   } 
                   return true;  
            }
        });
	}
	Handler handler ;  
   //启动定时器  
	  public void startAutoFlowTimer()  
	  {  
	    handler = new Handler()
	    {  
	      public void handleMessage(Message msg)  
	      {  
	    	  webView.loadUrl("https://app.clinic.example/index.php?m=app&c=swt&a=swt"+AppUtility.NTEPARAMETER(ThisActivity));
	        // Each message reloads the page and queues the next one 20*60*1000 = 1,200,000 ms
	        // later, so the loop runs until onDestroy clears the queue.
	        Message msg1 = handler.obtainMessage(0);  
	        // send message  
	        handler.sendMessageDelayed(msg1, 20*60*1000);  
	      }
	    };
	    // first message  
	    Message msg = handler.obtainMessage(0);  
	    // send first message  
	    handler.sendMessageDelayed(msg, 1000);  
	  }  
}
