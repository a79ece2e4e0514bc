/*
 * Builds an auto-rotating image banner. The constructor stores the activity, the host layout, the
 * dot container and the image URLs. initViewPager, called once afterwards, sizes the pager,
 * creates one ImageView and one indicator dot per URL, and starts a worker thread. That thread
 * posts the shared counter to a Handler that turns the page, then advances the counter and sleeps.
 * Page selections, automatic or swiped, write back into the same counter, so rotation resumes from
 * the shown page.
 */
package com.solvelix.base.MyView;

import NewWorkImg.NetWorkImage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("HandlerLeak")
public class ADViewPager
{
	/** 广告ViewPager */
	public ChildViewPager adViewPager;
	/** 存放点的viewgroup */
	private ViewGroup viewgroup;
	private List<String> netimgs;

	private NetWorkImage imageLoader;
	private Activity act;
	private ImageView[] imageViews;
	private List<View> pageViews;
	private boolean isContinue = true;// 是否开始滑动
	/** viewpager的适配器 */
	private ADPagerAdapter adapter;
	/** 控制第一次滑动时候是5秒情况下 */
	private int IsOnly = 0;
	private int ADTime = 5000;
	/**
	 * Page index shared by the worker thread and the page-change listener.
	 */
	private AtomicInteger atomicInteger = new AtomicInteger(0);// 多线程
	private LinearLayout pagerLayout;
	/**
	 * Position of the most recently selected page; it is public so callers can read it.
	 */
	public int ThisNum;

	/**
	 * The Handler binds to the looper of the thread that builds this object, so setCurrentItem
	 * runs there rather than on the worker thread.
	 */
	private final Handler viewHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			adViewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};
	/** double 比例*/
	private double floatnum;

	public ADViewPager(Activity activity, LinearLayout layout, ViewGroup group,
			List<String> netviews, double float_num)
	{
		act = activity;
		pagerLayout = layout;
		viewgroup = group;
		netimgs = netviews;
		imageLoader = new NetWorkImage(act);
		adViewPager = new ChildViewPager(act);
		adViewPager.removeAllViews();
		floatnum=float_num;
	}

	public void initViewPager()
	{
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Height is computed as widthPixels / 4 * floatnum, with the integer division first: 1080
		// / 4 = 270, times 1.5 is 405 px.
		adViewPager.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels,
				(int) (dm.widthPixels / 4*floatnum)));
		pagerLayout.addView(adViewPager);

		initPageAdapter();
		initCirclePoint(viewgroup);

		adViewPager.setAdapter(adapter);
		adViewPager.setOnPageChangeListener(new AdPageChangeListener());

		new Thread(new Runnable()
		{
			public void run()
			{
				// Rotation stops only once the activity is finishing.
				while (!act.isFinishing())
				{
					if (isContinue)
					{
						// msg.what carries the page index to the Handler.
						viewHandler.sendEmptyMessage(atomicInteger.get());
						atomicOption();
					}
				}
			}
		}).start();
	}

	/** 再线程里面添加的 */
	private void atomicOption()
	{
		atomicInteger.incrementAndGet();
		// Wraps past the last page: with 3 images the counter goes 1, 2, then resets to 0.
		if (atomicInteger.get() > imageViews.length - 1)
		{
			atomicInteger.set(0);
		}
		// The first wait is 5000 ms; each later wait is 2500 ms.
		if (IsOnly == 0)
		{
			IsOnly = IsOnly + 1;
			try
			{
				Thread.sleep(ADTime);
			} catch (InterruptedException e)
			{
			}
		} else
		{
			try
			{
				Thread.sleep(ADTime / 2);
			} catch (InterruptedException e)
			{
			}
		}

	}

	private void initPageAdapter()
	{
		pageViews = new ArrayList<View>();
		for (int i = 0; i < netimgs.size(); i++)
		{
			ImageView img = new ImageView(act);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.DisplayImage(netimgs.get(i), img);
			pageViews.add(img);
		}
		adapter = new ADPagerAdapter(pageViews);
	}

	private void initCirclePoint(ViewGroup group)
	{
		imageViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++)
		{
			ImageView imageView = new ImageView(act);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			params.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(params);
			imageViews[i] = imageView;
			// The first dot gets point_unfocused and the rest point_focused, the same mapping
			// onPageSelected uses for the current page.
			if (i == 0)
				imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
			else
			{
				imageViews[i].setBackgroundResource(R.drawable.point_focused);
			}
			group.addView(imageViews[i]);
		}
	}

	private final class AdPageChangeListener implements ViewPager.OnPageChangeListener
	{
		public void onPageSelected(int position)
		{
			// After a swipe, the next automatic step continues from position + 1.
			atomicInteger.getAndSet(position);
			ThisNum = position;
			// Reloads the selected page's image into its ImageView.
			imageLoader.DisplayImage(netimgs.get(position),
					(ImageView) pageViews.get(position));
			for (int i = 0; i < imageViews.length; i++)
			{
				imageViews[position]
						.setBackgroundResource(R.drawable.point_unfocused);
				if (position != i)
				{
					imageViews[i]
							.setBackgroundResource(R.drawable.point_focused);
				}
			}
		}

		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		public void onPageScrollStateChanged(int arg0)
		{

		}
	}
}
