/*
 * Passes the fragment manager and fragment list straight to MyFragmentPagerAdapter and adds no
 * behaviour of its own.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solvelix.koreacosmetic.SetupFragment.MyFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 帖吧各分类页的ViewPager适配器，每页一个Fragment
 */
public class MyPagerAdapter extends MyFragmentPagerAdapter {
	public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm, fragments);
	}
}
