/*
 * Draws a vertical index bar whose height is split into equal slots, one for each upper-cased
 * letter from the resource array. A touch turns its y position into a slot, stores that slot in
 * choose for the highlight, and notifies the listener only when the slot changes. Lifting or
 * cancelling the touch clears the highlight. Without a registered listener the bar still
 * highlights but reports nothing.
 */
package com.solvelix.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvelix.zrmnsq.R;

/**
 * 通讯录右侧的字母索引条（字母取自 R.array.my_contact，与 ContactsAdapter 的分组一致），
 * 按下或滑过某个字母时回调。
 */
public class MyLetterListView extends View {
	private final String[] letters;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	/**
	 * A value of -1 means no letter is highlighted.
	 */
	private int choose = -1;

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		String[] array = context.getResources().getStringArray(R.array.my_contact);
		letters = new String[array.length];
		for (int i = 0; i < array.length; i++) {
			letters[i] = array[i].toUpperCase();
		}
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.length == 0) {
			return;
		}
		float itemHeight = (float) getHeight() / letters.length;
		// The text size is 80% of the slot height, limited to 80% of the width when the bar is
		// narrow.
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#fc73a8") : Color.GRAY);
			// The baseline sits 20% of a slot above the slot's bottom edge; with 40 px slots,
			// letter 0 is drawn at y 32.
			canvas.drawText(letters[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Dragging below the bar gives an index at or past the length, which the range check
		// ignores, so the last chosen letter stays. Casting truncates toward zero, so a y just
		// above the top still maps to slot 0.
		int index = letters.length == 0 ? -1 : (int) (event.getY() / getHeight() * letters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != choose && index >= 0 && index < letters.length) {
				choose = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(letters[index]);
				}
				invalidate();
			}
			// Returning true on the down event keeps the move and up events coming to this view.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			invalidate();
			return true;
		}
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
