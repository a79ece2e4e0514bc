/*
 * A TextView that holds off parent interception for the length of a touch, setting it again on
 * every event and releasing it on up or cancel.
 */
package com.solvelix.base.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可在ScrollView里自行滚动的TextView：触摸时不让父控件抢走滑动
 */
public class CustomTextView extends TextView
{
	public CustomTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (getParent() != null)
		{
			getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
					&& event.getAction() != MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}
}
