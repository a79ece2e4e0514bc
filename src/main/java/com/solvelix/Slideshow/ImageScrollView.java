/*
 * Lays out its children side by side, one screen wide each, and moves between them with a
 * Scroller, driven by drags or by a self-reposting Runnable. Every move goes through
 * scrollToScreen, which clamps the index, animates, loads a tagged picture and reports a changed
 * index. On release a fast fling moves one screen and a slow one snaps to the nearest.
 */
package com.solvelix.Slideshow;

import NewWorkImg.NetWorkImage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

/**
 * 横向分屏滑动的图片容器：每个子View占满一屏，滑动或自动滚动时按屏对齐。
 * A child ImageView whose tag is a picture URL gets that picture when its screen is shown.
 */
public class ImageScrollView extends ViewGroup {

	/** 切换到新的一屏时回调 */
	public interface ScrollToScreenCallback {
		void callback(int currentIndex);
	}

	/**
	 * Fling threshold in pixels per second, since the velocity below is computed over 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 600;
	private final Scroller scroller;
	private final int touchSlop;
	private final NetWorkImage imageLoader;
	private VelocityTracker velocityTracker;
	private float downX, lastX;
	private boolean dragging;
	private int currentScreenIndex;
	private int gap;
	private ScrollToScreenCallback scrollToScreenCallback;
	private OnClickListener clickListener;

	private final Runnable autoScroll = new Runnable() {
		public void run() {
			if (getChildCount() > 0) {
				// The modulo wraps past the last screen; e.g. with 3 children, index 2 goes to 0.
				scrollToScreen((currentScreenIndex + 1) % getChildCount());
			}
			// Reposts itself even with no children, so the loop runs until stop removes it.
			postDelayed(this, gap);
		}
	};

	public ImageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		imageLoader = new NetWorkImage(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Skipped while an animation runs so a relayout does not cut it short; otherwise it
		// re-snaps, e.g. after a width change, to the clamped current screen.
		if (scroller.isFinished()) {
			scrollTo(Math.max(0, Math.min(currentScreenIndex, getChildCount() - 1)) * width, 0);
		}
	}

	public void SetCurrentScreenIndex(int index) {
		currentScreenIndex = index;
		// Jumps without animation, clamping, picture loading or callback.
		scrollTo(index * getWidth(), 0);
	}

	public int getCurrentScreenIndex() {
		return currentScreenIndex;
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setScrollToScreenCallback(ScrollToScreenCallback callback) {
		scrollToScreenCallback = callback;
	}

	/** 每隔gap毫秒自动滚到下一屏，最后一屏之后回到第一屏 */
	public void start(int gap) {
		// Cancels any pending post first, so repeated start calls leave a single timer.
		stop();
		this.gap = gap;
		postDelayed(autoScroll, gap);
	}

	public void stop() {
		removeCallbacks(autoScroll);
	}

	private void scrollToScreen(int index) {
		// With no children this gives 0 and getChildAt returns null, so the picture step is
		// skipped.
		index = Math.max(0, Math.min(index, getChildCount() - 1));
		boolean changed = index != currentScreenIndex;
		currentScreenIndex = index;
		int dx = index * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, 400);
		invalidate();
		View child = getChildAt(index);
		if (child instanceof ImageView && child.getTag() instanceof String) {
			imageLoader.DisplayImage((String) child.getTag(), (ImageView) child);
		}
		if (changed && scrollToScreenCallback != null) {
			scrollToScreenCallback.callback(index);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		}
		// Once this returns true, the rest of the gesture goes to onTouchEvent and the touched
		// child gets a cancel.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = lastX = x;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(x - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				getParent().requestDisallowInterceptTouchEvent(true);
				// lastX - x is positive when the finger moves left, advancing toward later
				// screens.
				scrollBy((int) (lastX - x), 0);
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				int width = Math.max(getWidth(), 1);
				// Positive velocity means the finger moved right, so the previous screen is shown.
				if (velocity > SNAP_VELOCITY && currentScreenIndex > 0) {
					scrollToScreen(currentScreenIndex - 1);
				} else if (velocity < -SNAP_VELOCITY && currentScreenIndex < getChildCount() - 1) {
					scrollToScreen(currentScreenIndex + 1);
				} else {
					// Rounds to the nearest screen; e.g. width 1080 and scrollX 1700 give (1700 +
					// 540) / 1080 = 2.
					scrollToScreen((getScrollX() + width / 2) / width);
				}
			} else if (ev.getAction() == MotionEvent.ACTION_UP && clickListener != null && getChildCount() > 0) {
				// A tap rather than a drag reports the current child as clicked; a cancel never
				// clicks.
				clickListener.onClick(getChildAt(currentScreenIndex));
			}
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		// Always true so the view keeps receiving the whole gesture.
		return true;
	}
}
