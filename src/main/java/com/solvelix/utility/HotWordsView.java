/*
 * Lays out tag views in rows that wrap. onMeasure and onLayout run the same wrapping pass over the
 * visible children, so the measured height matches where the children end up, and GONE children
 * take no space. Children are kept 8dp apart within a row and between rows.
 */
package com.solvelix.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 热词标签：子视图从左到右排列，一行放不下就换行。
 */
public class HotWordsView extends ViewGroup {
	private final int spacing;

	public HotWordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 8dp to pixels with rounding; at density 2.0 this is 16 px.
		spacing = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// The x > 0 check keeps a child wider than the row in the first slot of its own row,
			// rather than starting an empty row. With maxWidth 300, spacing 16 and children 120
			// and 150 wide: the first child sits at x 0, x moves to 136, 136 + 150 = 286 still
			// fits, and the next x is 302.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			x += w + spacing;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// The spacing added after the last child in a row never counts toward the size; only the
		// gaps between rows add to the height.
		int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child positions are relative to this view, so the right limit is its width minus the
		// right padding; this matches the measure pass's maxWidth when the final width equals the
		// measured width.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
