// Stand-in for the PLA (huewu) list base: a ListView that reports its scrolling through its own OnScrollListener.
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Lays its rows out in one column as a plain ListView; in the PLA library, the list base is its
 * own AdapterView, which its multi-column view builds on.
 */
public class PLA_AbsListView extends ListView {
	public interface OnScrollListener {
		int SCROLL_STATE_IDLE = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		int SCROLL_STATE_TOUCH_SCROLL = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
		int SCROLL_STATE_FLING = AbsListView.OnScrollListener.SCROLL_STATE_FLING;

		void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	private OnScrollListener onScrollListener;

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bridgeScrollEvents();
	}

	private void bridgeScrollEvents() {
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				reportScrollStateChanged(scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				reportScroll(firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}

	protected void reportScrollStateChanged(int scrollState) {
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(this, scrollState);
		}
	}

	protected void reportScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onScrollListener != null) {
			onScrollListener.onScroll(this, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
