// Stand-in for XListView (maxwin): a PLA list that refreshes when pulled down at its top and loads more from its "加载更多" footer.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huewu.pla.lib.internal.PLA_AbsListView;

public class XListView extends PLA_AbsListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * This stub never assigns this field, so it stays 0, unlike XListView, which stores the list's
	 * total item count here on each scroll.
	 */
	public int mTotalItemCount;
	private IXListViewListener listener;
	private TextView headerText;
	private TextView footerText;
	private String refreshTime = "";
	private boolean pullRefreshing;
	private boolean pullLoading;
	private boolean pullLoadEnable;
	private float downY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerText = addRow(context, true);
		headerText.setVisibility(View.GONE);
		footerText = addRow(context, false);
		footerText.setVisibility(View.GONE);
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	private TextView addRow(Context context, boolean header) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		TextView text = new TextView(context);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setGravity(Gravity.CENTER);
		row.addView(text);
		if (header) {
			addHeaderView(row, null, false);
		} else {
			addFooterView(row, null, false);
		}
		return text;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		pullLoading = false;
		footerText.setText("加载更多");
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	public void stopRefresh() {
		pullRefreshing = false;
		headerText.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		pullLoading = false;
		footerText.setText("加载更多");
	}

	private void startLoadMore() {
		if (pullLoadEnable && !pullLoading && listener != null) {
			pullLoading = true;
			footerText.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	private void showHeader(String state) {
		headerText.setText(refreshTime.length() == 0 ? state : state + "\n最后更新：" + refreshTime);
		headerText.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!pullRefreshing) {
			boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
			boolean pulled = downY >= 0 && atTop && ev.getRawY() - downY > 60 * getResources().getDisplayMetrics().density;
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (pulled) {
					showHeader("松开刷新数据");
				} else {
					headerText.setVisibility(View.GONE);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				downY = -1;
				if (pulled && ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
					pullRefreshing = true;
					showHeader("正在刷新...");
					listener.onRefresh();
				} else {
					headerText.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void reportScrollStateChanged(int scrollState) {
		// This stub loads more whenever a scroll comes to rest with the last row in view.
		// XListView instead loads more only after a click on its footer or a pull upward past the
		// end of the list.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		super.reportScrollStateChanged(scrollState);
	}
}
