/*
 * A GridView that reports its full content height.
 */
package com.solvelix.base.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ListView条目里的GridView：按全部内容测量高度，自身不滚动
 */
public class GridViewForListView extends GridView
{
	public GridViewForListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can hold; AT_MOST
		// with it makes GridView measure every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
