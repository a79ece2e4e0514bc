/*
 * Builds an auto-scrolling carousel of hospital, coupon or forum-thread item views, each produced
 * by a builder class, and inserts it into the given LinearLayout. Each builder is expected to pad
 * the page list with a copy of the last item at index 0 and a copy of the first item at the end,
 * so the pager starts on index 1. The Runnable and the page listener share viewpager, handler and
 * the position fields. Together they advance one page every six seconds and silently jump from the
 * copy pages to the real ones, which makes the loop look endless.
 */
package com.solvelix.koreacosmetic.Home;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.solvelix.base.MyView.ADPager;
import com.solvelix.base.MyView.ViewPagerScroller;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.Hospital_list;
import com.solvelix.bean.NewHomePageTieBarItem;
import com.solvelix.network.HandlerCustom;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * 广告牌幻灯
 */

public class MagicLanternPager {

	/**
	 * Count of real items. onPageSelected uses it as the last real index, because index 0 and
	 * index lenght+1 hold the copy pages.
	 */
	public int lenght;// 广告页数量

	private Activity ThisActivity;
	public ADPager viewpager;

	private AtomicInteger atomicInteger = new AtomicInteger(0);// 当前滑动状态

	/**
	 * Real index from 1 to lenght that the pager snaps to once it is idle. It starts at 1 to match
	 * setCurrentItem(1).
	 */
	private int mCurrentPagePosition = 1;

	private boolean mIsChanged = false;

	private int TimeNum = 6000;// 每隔6秒时滚动一页

	/**
	 * Copy of the position the pager last snapped to in the idle state.
	 */
	public int ThisNum;
	
	/**
	 * A Handler built with no arguments runs its posts on the looper of the thread that constructs
	 * this object.
	 */
	final Handler handler = new Handler();
	
	/**
	 * 医院广告牌展示
	 * 
	 * @param lin
	 * @param act
	 * @param listdata
	 * @param loadDataHandler
	 */
	public MagicLanternPager(LinearLayout lin, Activity act,
			List<Hospital_list> listdata, HandlerCustom loadDataHandler) {
		if (lin == null || act == null || listdata == null) {
			return;
		}
		this.ThisActivity = act;
		this.lenght = listdata.size();
		HospitalViewIni bar = new HospitalViewIni(this.ThisActivity, listdata,
				loadDataHandler);
		MagicLanternAdapter adapter = new MagicLanternAdapter(bar
				.getPageViewsLists());
		ViewPageIni(this.ThisActivity, adapter, lin);
	}

	/**
	 * 优惠券广告牌展示
	 * 
	 * @param lin
	 * @param list
	 * @param act
	 */
	public MagicLanternPager(LinearLayout lin, List<Blog_list> list,
			Activity act) {
		if (lin == null || act == null || list == null) {
			return;
		}
		this.ThisActivity = act;
		this.lenght = list.size();
		YouhuiViewIni bar = new YouhuiViewIni(this.ThisActivity, list);
		MagicLanternAdapter adapter = new MagicLanternAdapter(bar
				.getPageViewsLists());
		ViewPageIni(this.ThisActivity, adapter, lin);
	}

	/**
	 * 帖吧广告牌展示
	 * 
	 * @param list
	 * @param lin
	 * @param act
	 */
	public MagicLanternPager(List<NewHomePageTieBarItem> list,
			LinearLayout lin, Activity act) {
		if (lin == null || act == null || list == null) {
			return;
		}
		this.ThisActivity = act;
		this.lenght = list.size();
		ViewPagerIni bar = new ViewPagerIni(this.ThisActivity, list);
		MagicLanternAdapter adapter = new MagicLanternAdapter(bar
				.getPageViewsLists());
		ViewPageIni(this.ThisActivity, adapter, lin);
	}

	private void ViewPageIni(Activity act, MagicLanternAdapter adapter,
			LinearLayout lin) {
		this.viewpager = new ADPager(act);
		this.viewpager.removeAllViews();
		// This needs the pager to exist already, so it runs after the pager is created and before
		// the adapter is set.
		initViewPagerScroll();
		this.viewpager.setAdapter(adapter);
		// Index 1 is the first real item, because index 0 is the copy of the last item.
		this.viewpager.setCurrentItem(1);
		this.viewpager.setOnPageChangeListener(new AdPageChangeListener());
		lin.addView(this.viewpager);
	}

	/**
	 * 开始计时器
	 */
	public void startTimer() {
		// removeCallbacks in stopTimer clears every pending post of the runnable, even if
		// startTimer was called more than once.
		handler.postDelayed(runnable, TimeNum);
	}

	/**
	 * 停止计时器
	 */
	public void stopTimer() {
		handler.removeCallbacks(runnable);
	}
	
	final Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			try{
				int count = viewpager.getAdapter().getCount();
				// count includes the two copy pages, so the pager only turns when there are at
				// least two real items.
				if (count > 2) {
					int position = viewpager
							.getCurrentItem();
					// This cycles through the real indexes only. With count 5 (three items),
					// position 1 becomes 2, 2 becomes 3, and 3 becomes 1.
					position = position
							% (count - 2) + 1;
					// Returning to index 1 is the wrap-around, so it jumps there without
					// animation.
					if (position == 1) {
						viewpager.setCurrentItem(position,
								false);
					} else {
						viewpager
								.setCurrentItem(position, true);
					}
				}
				// The runnable reschedules itself. An exception skips this post, so the cycle
				// stops until startTimer is called again.
				handler.postDelayed(this, TimeNum);
			}catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}
		}
	};
	/**
	 * 通过反射改变Viewpager的切换速度
	 */
	private void initViewPagerScroll() {
		try {
			Field mScroller = null;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			ViewPagerScroller scroller = new ViewPagerScroller(viewpager
					.getContext());
			// If any reflection step fails, the pager keeps its default scroller and no error is
			// reported.
			mScroller.set(viewpager, scroller);
		} catch (NoSuchFieldException e) {

		} catch (IllegalArgumentException e) {

		} catch (IllegalAccessException e) {

		}
	}

	/**
	 * 滑动时的监听事件
	 * 
	 */
	private final class AdPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			atomicInteger.getAndSet(arg0);
			switch (arg0) {
			case 0:// 当前处于没动的状态
				// The snap waits until the pager is idle, so the swap from a copy page to its real
				// page is not seen in the middle of a scroll.
				if (mIsChanged) {
					mIsChanged = false;
					viewpager.setCurrentItem(mCurrentPagePosition, false);// 取消滑动动画效果
					ThisNum = mCurrentPagePosition;
				}
				break;
			case 1:// 滑动状态
				break;
			case 2:// 滑动结束
				// When a scroll settles, after a swipe or an automatic turn, the countdown
				// restarts, so the next turn comes a full interval later.
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, TimeNum);
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			mIsChanged = true;
			// Copy pages are mapped to their real pages. With lenght 3, index 4 maps to 1 and
			// index 0 maps to 3.
			if (arg0 > lenght) {
				mCurrentPagePosition = 1;
			} else if (arg0 < 1) {
				mCurrentPagePosition = lenght;
			} else {
				mCurrentPagePosition = arg0;
			}
		}
	}
}
