/*
 * Pages a fixed list of Views in a ViewPager, each page being the list's View itself.
 */
package com.solvelix.base.MyView;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告页适配器：每页就是列表里的一个View
 */
public class ADPagerAdapter extends PagerAdapter
{
	private List<View> views;

	public ADPagerAdapter(List<View> views)
	{
		this.views = views;
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View v = views.get(position);
		// A View has only one parent, so destroyItem must have removed it before it is added
		// again.
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
