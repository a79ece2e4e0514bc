/*
 * A Scroller with a decelerating curve that ignores the requested duration.
 */
package com.solvelix.base.MyView;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * 放慢ViewPager翻页：每次滚动固定用SCROLL_DURATION毫秒
 */
public class ViewPagerScroller extends Scroller
{
	private static final int SCROLL_DURATION = 1000;

	public ViewPagerScroller(Context context)
	{
		super(context, new DecelerateInterpolator());
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration)
	{
		// Every animation runs 1000 ms, however far it moves.
		super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
	}
}
