/*
 * Adds a hidden header and a text footer to a ListView and drives both from touch and scroll
 * events. The header follows a four-state pull (DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH,
 * REFRESHING), shown through its top padding; releasing past the threshold calls onRefresh, and
 * the caller ends it with onRefreshComplete. Load more is guarded by flags that updateFoot also
 * reads to pick the footer text, and onLoadMoreComplete clears the loading flag.
 */
package com.solvelix.base.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * The refresh header is the list's first header view, so callers that add one more header read
 * their data from position - 2. Load more starts when the list stops scrolling at its last row, or
 * on a tap of the footer, until Islast(true) or setCanLoadMore(false).
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener
{
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与头部拉开距离之比 */
	private static final int RATIO = 3;

	private LinearLayout mHeadView;
	private TextView mHeadText;
	private ProgressBar mHeadProgress;
	private int mHeadHeight;
	private int mState = DONE;
	private boolean mRecording;
	private float mStartY;
	private boolean mCanRefresh = true;

	private LinearLayout mFootView;
	private TextView mFootText;
	private boolean mCanLoadMore = true;
	private boolean mIsLast;
	private boolean mIsLoadingMore;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	private OnHeadHideLinear mHeadHideListener;

	public interface OnRefreshListener
	{
		void onRefresh();
	}

	public interface OnLoadMoreListener
	{
		void onLoadMore();
	}

	/** 滚动时回调当前第一个可见条目的位置 */
	public interface OnHeadHideLinear
	{
		void onScroll(int headini);
	}

	public CustomListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		mHeadView = new LinearLayout(context);
		mHeadView.setGravity(Gravity.CENTER);
		mHeadProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeadProgress.setVisibility(View.GONE);
		mHeadText = new TextView(context);
		mHeadText.setPadding(pad, pad, pad, pad);
		mHeadView.addView(mHeadProgress);
		mHeadView.addView(mHeadText);
		mHeadText.setText("下拉刷新");
		// Measured unconstrained once, so mHeadHeight is known before layout; a negative top
		// padding of that height then hides the header.
		mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeadHeight = mHeadView.getMeasuredHeight();
		mHeadView.setPadding(0, -mHeadHeight, 0, 0);
		// Not selectable, so the list gives it no item click or focus.
		addHeaderView(mHeadView, null, false);

		mFootView = new LinearLayout(context);
		mFootView.setGravity(Gravity.CENTER);
		mFootText = new TextView(context);
		mFootText.setPadding(pad, pad, pad, pad);
		mFootView.addView(mFootText);
		mFootView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startLoadMore();
			}
		});
		addFooterView(mFootView, null, false);
		updateFoot();

		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener)
	{
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener)
	{
		mLoadMoreListener = listener;
		updateFoot();
	}

	public void setmHeadHideListener(OnHeadHideLinear listener)
	{
		mHeadHideListener = listener;
	}

	public void setCanRefresh(boolean canRefresh)
	{
		mCanRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore)
	{
		mCanLoadMore = canLoadMore;
		updateFoot();
	}

	/** true：已是最后一页，不再加载更多；false：还有下一页 */
	public void Islast(boolean islast)
	{
		mIsLast = islast;
		if (!islast)
		{
			// Only false re-enables loading; true leaves mCanLoadMore as it was.
			mCanLoadMore = true;
		}
		updateFoot();
	}

	public void onRefreshComplete()
	{
		setHeadState(DONE);
	}

	public void onLoadMoreComplete()
	{
		mIsLoadingMore = false;
		updateFoot();
	}

	private void startLoadMore()
	{
		// Any of these blocks a start: no listener, loading disabled, last page, a load already
		// running, or a refresh in progress.
		if (mLoadMoreListener == null || !mCanLoadMore || mIsLast || mIsLoadingMore || mState == REFRESHING)
		{
			return;
		}
		mIsLoadingMore = true;
		// The footer switches to its loading text before onLoadMore is called.
		updateFoot();
		mLoadMoreListener.onLoadMore();
	}

	private void updateFoot()
	{
		// With no listener or with loading disabled, the text is hidden and the footer stays
		// empty.
		if (mLoadMoreListener == null || !mCanLoadMore)
		{
			mFootText.setVisibility(View.GONE);
			return;
		}
		mFootText.setVisibility(View.VISIBLE);
		if (mIsLoadingMore)
		{
			mFootText.setText("正在加载...");
		}
		else if (mIsLast)
		{
			mFootText.setText("已经到底了~");
		}
		else
		{
			mFootText.setText("加载更多");
		}
	}

	private void setHeadState(int state)
	{
		mState = state;
		switch (state)
		{
		case DONE:
			mHeadView.setPadding(0, -mHeadHeight, 0, 0);
			mHeadProgress.setVisibility(View.GONE);
			mHeadText.setText("下拉刷新");
			break;
		case PULL_TO_REFRESH:
			mHeadText.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			mHeadText.setText("松开刷新");
			break;
		case REFRESHING:
			mHeadView.setPadding(0, 0, 0, 0);
			mHeadProgress.setVisibility(View.VISIBLE);
			mHeadText.setText("正在刷新...");
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// During a refresh, or with refresh off, touches go straight to the list.
		if (mCanRefresh && mRefreshListener != null && mState != REFRESHING)
		{
			switch (ev.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				// Tracking starts only when position 0, the refresh header, is the first visible
				// row, which holds when the list is at its top.
				if (getFirstVisiblePosition() == 0)
				{
					mRecording = true;
					mStartY = ev.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag that began further down starts tracking once the list reaches its top,
				// measured from that point.
				if (!mRecording && getFirstVisiblePosition() == 0)
				{
					mRecording = true;
					mStartY = ev.getY();
				}
				if (mRecording)
				{
					// The cast applies before the division; e.g. head height 60 and a 200 px drag
					// give 66, so the state becomes RELEASE_TO_REFRESH with a top padding of 6.
					int pulled = (int) (ev.getY() - mStartY) / RATIO;
					if (pulled > 0 && getFirstVisiblePosition() == 0)
					{
						setHeadState(pulled >= mHeadHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
						mHeadView.setPadding(0, pulled - mHeadHeight, 0, 0);
					}
					else if (mState != DONE)
					{
						// Pushing back up, or scrolling off the top, cancels the pull and hides
						// the header.
						setHeadState(DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mRecording = false;
				if (mState == RELEASE_TO_REFRESH)
				{
					setHeadState(REFRESHING);
					mRefreshListener.onRefresh();
				}
				else if (mState == PULL_TO_REFRESH)
				{
					setHeadState(DONE);
				}
				break;
			}
		}
		// Always passed on, so the list still scrolls normally while the header is pulled.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// getCount includes the header and footer, so the last position is the footer; the extra
		// check needs at least one data row.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount())
		{
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (mHeadHideListener != null)
		{
			// firstVisibleItem counts the refresh header as position 0.
			mHeadHideListener.onScroll(firstVisibleItem);
		}
	}
}
