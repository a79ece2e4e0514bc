/*
 * Hands the view list to ADPagerAdapter unchanged; this class adds no behaviour of its own.
 */
package com.solvelix.koreacosmetic.Home;

import android.view.View;

import com.solvelix.base.MyView.ADPagerAdapter;

import java.util.ArrayList;

/**
 * 广告牌幻灯的适配器，每页是列表里的一个View（首尾各有一页循环用的副本）
 */
public class MagicLanternAdapter extends ADPagerAdapter {
	public MagicLanternAdapter(ArrayList<View> views) {
		super(views);
	}
}
