/*
 * Gives this package a constructor-only alias of the base MyListView, with no behaviour of its
 * own.
 */
package com.solvelix.utility;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在滚动视图里的列表：按全部行的高度展开，不自己滚动。
 */
public class MyListView extends com.solvelix.base.MyView.MyListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
