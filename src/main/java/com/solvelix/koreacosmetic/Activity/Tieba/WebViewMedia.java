/*
 * Consumes the second ACTION_UP of two that arrive within the double-tap timeout, so a quick
 * second tap never reaches the WebView.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

public class WebViewMedia extends WebView{
	/**
	 * Wall-clock time in milliseconds of the previous ACTION_UP. It starts at 0, so the first tap
	 * always passes.
	 */
	long preTouchTime = 0L;
	public WebViewMedia(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public WebViewMedia(Context context) {
		super(context);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_UP){
			long currentTouchTime = System.currentTimeMillis();
			// Example: with a 300 ms timeout, taps ending at 1000 and 1200 ms mean the second is
			// swallowed. The timestamp is updated anyway, so a third tap at 1400 ms is swallowed
			// too.
			if(currentTouchTime - preTouchTime <= ViewConfiguration.getDoubleTapTimeout()){   
				preTouchTime = currentTouchTime;   
				return true;  
			}else{   
				preTouchTime = currentTouchTime;   
			}  
		}
		return super.dispatchTouchEvent(ev);   
	}
}
