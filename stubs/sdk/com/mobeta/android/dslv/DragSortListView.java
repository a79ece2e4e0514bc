// Stand-in for DragSortListView (mobeta): a ListView whose rows move by long-press and drag, and go by a sideways fling.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Moves a row by long-press and release, and removes one by a mostly sideways fling; unlike the
 * library, no floating copy of the dragged row follows the finger and the other rows do not shift
 * while dragging.
 */
public class DragSortListView extends ListView {
	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	private DropListener dropListener;
	private RemoveListener removeListener;
	private int dragFrom = INVALID_POSITION;
	private GestureDetector detector;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				if (dropListener != null) {
					dragFrom = itemAt(e);
				}
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				int which = e1 == null ? INVALID_POSITION : itemAt(e1);
				if (removeListener == null || which == INVALID_POSITION || Math.abs(velocityX) < 2 * Math.abs(velocityY)) {
					return false;
				}
				removeListener.remove(which);
				return true;
			}
		});
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	/** The adapter position (headers not counted) under the touch, or INVALID_POSITION. */
	private int itemAt(MotionEvent e) {
		int position = pointToPosition((int) e.getX(), (int) e.getY()) - getHeaderViewsCount();
		int count = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		return position >= 0 && position < count ? position : INVALID_POSITION;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		if (dragFrom == INVALID_POSITION) {
			return super.dispatchTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP) {
			int to = itemAt(ev);
			if (to == INVALID_POSITION) {
				to = ev.getY() < getHeight() / 2 ? 0 : getCount() - getHeaderViewsCount() - getFooterViewsCount() - 1;
			}
			if (to != dragFrom) {
				dropListener.drop(dragFrom, to);
			}
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dragFrom = INVALID_POSITION;
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
		}
		return true;
	}
}
