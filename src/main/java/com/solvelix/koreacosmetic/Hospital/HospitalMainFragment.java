/*
 * Fragment form of the hospital tab screen: four list fragments in a ViewPager under four tab
 * containers, with an indicator line that slides under the selected tab. The inflated view is kept
 * in rootView, so all setup runs only on the first onCreateView; later calls reuse it, detach it
 * from its old parent and re-place the line. currIndex holds the selected page and serves both as
 * the start point of the next slide and as the position onResume restores. The title bar is
 * refreshed from the login flag on each resume, and a help image is set up once, guarded by a
 * saved preference.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvaren.multilistview.CitySelectActivity;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.koreacosmetic.My.Righttop_Dialog;
import com.solvelix.koreacosmetic.SetupFragment.MyFragmentPagerAdapter;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;

public class HospitalMainFragment extends BaseFragment{
	// 顶部导航
	View newest, china, korea, other;
	LinearLayout group;
	ViewPager mPager;
	View addressview;
	// Tab页面列表
	private ArrayList<Fragment> fragmentsList;
	/**
	 * The indicator line; assigned in InitViewPager, which has to run before onCreateView reads
	 * its layout params.
	 */
	private View lines;
	/**
	 * Non-null after the first onCreateView, which then skips every setup step and only re-places
	 * the line.
	 */
	private View rootView; // 缓存Fragment view
	private AlertDialog logindialog;
	private TextView tvhospital_main_address;
	/**
	 * Index of the selected page, starting at 0; onPageSelected reads it as the page being left
	 * before overwriting it.
	 */
	private int currIndex;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// A null bundle is replaced so the login flag can always be written under IsLogin.
		if (outState == null) {
			outState = new Bundle();
		}
		// 传入判断是否登录的值
		outState.putBoolean("IsLogin", MyApplication.applicationContext.islogin);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			// 添加布局文件
			rootView = inflater.inflate(R.layout.hospital_main_fragment, container, false);
			// Any exception in the help-image block is caught and ignored, so view setup
			// continues.
			try {
				// 首次进入时显示帮助图，点击后隐藏
				if (!"1".equals(SharedPreferencesOperations.GetIni(getActivity(), "HospitalMainFragmentHP"))) {
					// The flag is saved before the image is set up, so the help appears on the
					// first visit only, even if it is never tapped.
					SharedPreferencesOperations.SaveIni("HospitalMainFragmentHP", "1", getActivity());
					final ImageView bg_help = (ImageView) rootView.
							findViewById(R.id.bg_help);
					bg_help.setImageResource(R.drawable.hospital_list);
					bg_help.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bg_help.setVisibility(View.GONE);
						}
					});
				}
			} catch (Exception e) {
			}

			// 初始化声明控件
			mPager = (ViewPager) rootView.findViewById(R.id.home_main_viwpager);
			addressview = rootView.findViewById(R.id.hospital_main_address_linear);
			addressview.setVisibility(View.GONE);
			tvhospital_main_address = (TextView) addressview.findViewById(R.id.hospital_main_address);
			TextView title = (TextView) rootView.findViewById(R.id.hospital_title);
			title.setText(getResources().getString(R.string.Hospital));
			// 初始化导航栏
			InitViewPager();
			// 导航栏切换事件初始化
			InitTextView();
			addressview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CitySelectActivity.isfromme = true;
					startActivity(new Intent(getActivity(), CitySelectActivity.class).putExtra("isfromhospatllist", true));
				}
			});
		}
		// Runs on every onCreateView call, including reuse of the cached view.
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		// 激活线，按屏幕宽度适配
		int width = metric.widthPixels;
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) lines.getLayoutParams(); // 取激活线当前的布局参数
		linearParams.width = width / 6;// 激活线的宽设为屏幕宽度的六分之一
		lines.setLayoutParams(linearParams); // 使设置好的布局参数应用到激活线上
		// Moves the line width/24 to the right: on a 1080px screen that is 45px, equal to
		// newest.getWidth()/6 when each tab is a quarter of the screen (270/6), which is the rest
		// point for page 0.
		Animation animation = new TranslateAnimation(0, width / 24, 0, 0);
		// Fill-after keeps the line drawn at its end offset while its laid-out position never
		// moves, which is why every later animation gives absolute start and end offsets.
		animation.setFillAfter(true);
		animation.setDuration(300);
		lines.startAnimation(animation);
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A reused rootView can still be attached to the previous container; it has to be removed
		// before it is returned, or adding it to the new container throws.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The calls below use getResources and getActivity, so they run only while the fragment is
		// attached.
		if (isAdded()) {
			// 标题栏登录和搜索的初始化
			TitleIni();
			// onCreateView may have just put the line back at page 0's rest point; for another
			// page it slides from 0 to currIndex × tab width + tab width / 6, e.g. 2 × 270 + 45 =
			// 585.
			if (lines != null && currIndex != 0) {
				Animation animation = new TranslateAnimation(0, newest.getWidth() * currIndex + newest.getWidth() / 6, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				lines.startAnimation(animation);
			}
		}
	}

	/**
	 * 未登录只显示登录，登录后显示侧滑和搜索
	 *
	 */
	@SuppressWarnings("deprecation")
	private void TitleIni() {
		// Looked up in rootView on each resume; the listeners set below replace the earlier ones.
		Button btnlogin = (Button) rootView.findViewById(R.id.btn_titleMesg_submit);
		ImageButton search = (ImageButton) rootView.findViewById(R.id.Imgbtn_titlesearch);
		ImageButton menu = (ImageButton) rootView.findViewById(R.id.Imgbtn_titleLocation);
		menu.setImageResource(R.drawable.base_drag_white_png);
		btnlogin.setText(getResources().getString(R.string.login));
		// 传入判断是否登录的值
		if (MyApplication.applicationContext.islogin) {
			btnlogin.setVisibility(View.GONE);
			menu.setVisibility(View.VISIBLE);
		} else {
			btnlogin.setVisibility(View.VISIBLE);
			menu.setVisibility(View.GONE);
		}
		// 登录按钮点击事件
		btnlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the activity version, this login button opens LoginActivity directly with
				// no confirm dialog.
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				getActivity().startActivity(intent);

			}
		});
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Utility.isFastClick()) {
					startActivity(new Intent(getActivity(), HospitalSearchActivity.class));
				}
			}
		});
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Utility.isFastClick()) {
					startActivity(new Intent(getActivity(), Righttop_Dialog.class).putExtra("thetype", 4).putExtra("ShareCircleType", "20").putExtra("isshowdel", "1"));
				}
			}
		});
	}

	/**
	 * 初始化导航栏
	 */
	private void InitTextView() {
		// Each tab is a container holding a TextView with id base_tab_radiobutton, and the label
		// is set on that TextView.
		TextView china_text, korea_text, newest_text, other_text;
		// 最新
		newest = rootView.findViewById(R.id.home_main_newest_linears);
		// 韩国
		korea = rootView.findViewById(R.id.home_main_korea_linears);
		// 中国
		china = rootView.findViewById(R.id.home_main_china_linears);
		// 其他
		other = rootView.findViewById(R.id.home_main_other_linears);
		// 设置标签文字
		china_text = (TextView) china.findViewById(R.id.base_tab_radiobutton);
		korea_text = (TextView) korea.findViewById(R.id.base_tab_radiobutton);
		newest_text = (TextView) newest.findViewById(R.id.base_tab_radiobutton);
		other_text = (TextView) other.findViewById(R.id.base_tab_radiobutton);
		china_text.setText(getResources().getString(R.string.China));
		korea_text.setText(getResources().getString(R.string.Korea));
		newest_text.setText(getResources().getString(R.string.Newest));
		other_text.setText(getResources().getString(R.string.Other));
		// 添加导航栏监听
		newest.setOnClickListener(new MyOnClickListener(0));
		// Indexes 0 to 3 follow the order of fragmentsList, so each tab selects its own page.
		korea.setOnClickListener(new MyOnClickListener(1));
		china.setOnClickListener(new MyOnClickListener(2));
		other.setOnClickListener(new MyOnClickListener(3));
	}

	/**
	 * 初始化导航栏
	 */
	private void InitViewPager() {
		// List order is page order, matching the tab indexes and the cases in onPageSelected.
		fragmentsList = new ArrayList<Fragment>();
		// 最新
		fragmentsList.add(new HospitalMainListFragment1());
		// 韩国
		fragmentsList.add(new HospitalMainListFragment2());
		// 中国
		fragmentsList.add(new HospitalMainListFragment3());
		// 其他
		fragmentsList.add(new HospitalMainListFragment4());
		// Assigned here because onCreateView resizes and animates the line right after this method
		// returns.
		lines = rootView.findViewById(R.id.home_main_linears_lines);
		// 给ViewPager设置适配器
		mPager.setAdapter(new MyFragmentPagerAdapter(
				getChildFragmentManager(), fragmentsList));
		// 显示的是第一页
		mPager.setCurrentItem(0);
		// 设置ViewPager页面滑动监听
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// With four pages a limit of 3 keeps every list fragment alive; the pages are managed by
		// getChildFragmentManager because they are nested inside this fragment.
		mPager.setOffscreenPageLimit(3);
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// When the page changes, setCurrentItem triggers onPageSelected, which slides the line
			// to this tab.
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@SuppressLint("NewApi")
		public void onPageSelected(int arg0) {
			// 点击后重新设置标签
			InitTextView();
			// Hidden on every selection first; only the China case shows it again.
			addressview.setVisibility(View.GONE);

			// 激活线从原标签位置移动到新标签位置
			Animation animation = null;
			// Each animation starts at the old tab's rest point (old index × tab width + tab width / 6)
			// and ends at the new index × tab width + tab width / 6. For a 270px tab, moving from 1 to 2
			// goes from 315 to 585.
			switch (arg0) {
				// 点击最新
				case 0:
					// Inside every case currIndex still holds the page being left, since it is
					// overwritten only after the switch.
					if (currIndex == 1) {
						animation = new TranslateAnimation(newest.getWidth() + newest.getWidth() / 6, newest.getWidth() / 6, 0, 0);
					}
					if (currIndex == 2) {
						animation = new TranslateAnimation(newest.getWidth() * 2 + newest.getWidth() / 6, newest.getWidth() / 6, 0, 0);
					}
					if (currIndex == 3) {
						animation = new TranslateAnimation(newest.getWidth() * 3 + newest.getWidth() / 6, newest.getWidth() / 6, 0, 0);
					}
					break;
				// 点击韩国
				case 1:
					if (currIndex == 0) {
						animation = new TranslateAnimation(newest.getWidth() / 6, newest.getWidth() + newest.getWidth() / 6, 0, 0);
					}
					if (currIndex == 2) {
						animation = new TranslateAnimation(newest.getWidth() * 2 + newest.getWidth() / 6, newest.getWidth() + newest.getWidth() / 6, 0, 0);
					}
					if (currIndex == 3) {
						animation = new TranslateAnimation(newest.getWidth() * 3 + newest.getWidth() / 6, newest.getWidth() + newest.getWidth() / 6, 0, 0);
					}
					break;
				// 点击中国
				case 2:
					// The China page is the only one that shows the address bar.
					addressview.setVisibility(View.VISIBLE);
					if (currIndex == 0) {
						animation = new TranslateAnimation(newest.getWidth() / 6, newest.getWidth() * 2 + newest.getWidth() / 6, 0, 0);
					}
					if (currIndex == 1) {
						animation = new TranslateAnimation(newest.getWidth() + newest.getWidth() / 6, newest.getWidth() * 2 + newest.getWidth() / 6, 0, 0);
					}
					if (currIndex == 3) {
						animation = new TranslateAnimation(newest.getWidth() * 3 + newest.getWidth() / 6, newest.getWidth() * 2 + newest.getWidth() / 6, 0, 0);
					}
					break;
				// 点击其他
				case 3:
					if (currIndex == 0) {
						animation = new TranslateAnimation(newest.getWidth() / 6, newest.getWidth() * 3 + newest.getWidth() / 6, 0, 0);
					}
					if (currIndex == 1) {
						animation = new TranslateAnimation(newest.getWidth() + newest.getWidth() / 6, newest.getWidth() * 3 + newest.getWidth() / 6, 0, 0);
					}
					if (currIndex == 2) {
						animation = new TranslateAnimation(newest.getWidth() * 2 + newest.getWidth() / 6, newest.getWidth() * 3 + newest.getWidth() / 6, 0, 0);
					}
					break;
			}
			// Saved after the switch so the next selection slides from this page, and so onResume
			// can restore the line here.
			currIndex = arg0;
			animation.setFillAfter(true);
			animation.setDuration(300);
			// Starting a new animation replaces whatever animation the line was still running.
			lines.startAnimation(animation);

		}

		/**
		 * The line moves only when a page is selected, not while the pager is being dragged.
		 */
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	}
}
