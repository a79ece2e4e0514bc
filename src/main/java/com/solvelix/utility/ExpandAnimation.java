/*
 * Animates the height of a RelativeLayout to show or hide it, choosing the direction once in the
 * constructor from the view's current visibility. For an expand, the constructor already makes the
 * hidden view visible at height 0, so start the animation right after creating it. Each frame
 * rewrites the shared LayoutParams height and requests a new layout.
 */
package com.solvelix.utility;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

/**
 * 展开/收起动画：视图隐藏时从0展开到完整高度，显示时收起到0后隐藏。
 */
public class ExpandAnimation extends Animation {
	private final View view;
	private final ViewGroup.LayoutParams params;
	private final boolean expand;
	private final int fullHeight;
	private final int layoutHeight;

	public ExpandAnimation(RelativeLayout view, int duration) {
		this.view = view;
		this.params = view.getLayoutParams();
		setDuration(duration);
		layoutHeight = params.height;
		// Any state other than VISIBLE, INVISIBLE included, counts as hidden and leads to an
		// expand.
		expand = view.getVisibility() != View.VISIBLE;
		if (expand) {
			// Measuring at the parent's exact width gives wrapping content its real height; before
			// the parent has been laid out, the width is left unconstrained.
			int width = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
			int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			fullHeight = view.getMeasuredHeight();
			params.height = 0;
			view.setVisibility(View.VISIBLE);
		} else {
			fullHeight = view.getHeight();
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float f = expand ? interpolatedTime : 1 - interpolatedTime;
		if (interpolatedTime < 1f) {
			params.height = (int) (fullHeight * f);
		} else {
			// On the last frame the original layout height, which may be WRAP_CONTENT or
			// MATCH_PARENT, is restored instead of the measured pixels, so later content changes
			// still resize the view; a collapse then sets the view to GONE.
			params.height = layoutHeight;
			if (!expand) {
				view.setVisibility(View.GONE);
			}
		}
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
