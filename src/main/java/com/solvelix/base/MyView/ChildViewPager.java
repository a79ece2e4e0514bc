/*
 * A ViewPager that asks its parent not to intercept before handling each touch event, so enclosing
 * scroll containers leave its swipes to it.
 */
package com.solvelix.base.MyView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在可滚动父控件里的ViewPager：触摸期间不让父控件拦截横向滑动
 */
public class ChildViewPager extends ViewPager
{
	public ChildViewPager(Context context)
	{
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Skipped while the view has no parent.
		if (getParent() != null)
		{
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
