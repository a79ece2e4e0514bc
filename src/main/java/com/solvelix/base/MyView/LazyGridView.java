/*
 * A GridView that calls its listener once when scrolling stops with the last cell visible, then
 * waits for the caller to clear the loading flag.
 */
package com.solvelix.base.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * 滑到底部时回调OnScrollBottomListener加载下一页；Isloader(false)表示这一页已加载完，Islast(true)表示没有下一页
 */
public class LazyGridView extends GridView implements AbsListView.OnScrollListener
{
	private OnScrollBottomListener listener;
	private boolean isLast;
	private boolean isLoading;

	public interface OnScrollBottomListener
	{
		void onScrollBottom();
	}

	public LazyGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnScrollBottomListener(OnScrollBottomListener listener)
	{
		this.listener = listener;
	}

	public void Islast(boolean islast)
	{
		isLast = islast;
	}

	public void Isloader(boolean isloader)
	{
		isLoading = isloader;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1
				&& !isLast && !isLoading && listener != null)
		{
			// Set before the callback so later idle events do not repeat it; Isloader(false) must
			// be called once the page arrives, or no further page loads.
			isLoading = true;
			listener.onScrollBottom();
		}
	}

	/**
	 * Required by OnScrollListener; nothing here depends on the scroll position.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
