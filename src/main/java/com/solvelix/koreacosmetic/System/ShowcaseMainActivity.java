/*
 * Hosts four fragments in a ViewPager below a row of four tab labels and opens on index 1, the
 * list fragment. Tapping a tab moves the pager to that index. Each page selection restyles the
 * tabs through MyOnPageChangeListener: TextIni first resets all four to the unselected look, then
 * the selected one is filled pink with white text. Ini looks views up by id, so it must run after
 * setContentView.
 */
package com.solvelix.koreacosmetic.System;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvelix.koreacosmetic.Activity.BaseFragmentActivity;
import com.solvelix.koreacosmetic.SetupFragment.MyFragmentPagerAdapter;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;

public class ShowcaseMainActivity extends BaseFragmentActivity {

	private ViewPager Pager;
	private ArrayList<Fragment> fragmentsList;
	private TextView seyleshow, fullservice, gallery, userraging;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_order_main_activity);
		Ini();
		Utility.Titleini(ShowcaseMainActivity.this, 101011, "服务商展示");
	}

	private void Ini() {
		ImageButton home = (ImageButton) this
				.findViewById(R.id.service_base_gotohome_btn);
		Utility.SetDrawableBgColor(ShowcaseMainActivity.this, home,
				R.color.service_gotohome_bg, R.color.service_gotohome_bg);
		Pager = (ViewPager) this.findViewById(R.id.service_main_viwpager);
		fragmentsList = new ArrayList<Fragment>();
		// The order of this list fixes the indices used by MyOnClickListener and onPageSelected: 0
		// web page, 1 list, 2 gallery, 3 appraisals.
		fragmentsList.add(new ShowcaseWebFragment());
		fragmentsList.add(new ShowcaseListFragment());
		fragmentsList.add(new GalleryFragment());
		fragmentsList.add(new ShowcaseAppraisalFragment());
		Pager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList));
		// This is called before the page-change listener is attached, so no onPageSelected fires
		// for it, which is why tab 1 is highlighted by hand at the end of Ini.
		Pager.setCurrentItem(1);
		Pager.setOnPageChangeListener(new MyOnPageChangeListener());
		// With four pages, a limit of 3 keeps every page's view alive once created, so swiping
		// does not re-run their onCreateView.
		Pager.setOffscreenPageLimit(3);
		// Assigns the four tab fields, so it must come before the click listeners below are set on
		// them.
		TextIni();
		seyleshow.setOnClickListener(new MyOnClickListener(0));
		fullservice.setOnClickListener(new MyOnClickListener(1));
		gallery.setOnClickListener(new MyOnClickListener(2));
		userraging.setOnClickListener(new MyOnClickListener(3));
		// Starts MainActivity with a plain intent and no flags, so this activity stays on the back
		// stack.
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowcaseMainActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});
		// Puts the highlight on the initial tab 1 to match the setCurrentItem(1) above.
		fullservice
				.setBackgroundDrawable(getResources()
						.getDrawable(
								R.drawable.base_strokeservicepink_roundservicepink_bg));
		fullservice.setTextColor(getResources().getColor(R.color.white));

	}

	/**
	 * Looks up the four tabs and gives each the unselected style: pink text on white, with rounded
	 * left and right drawables on the two edge tabs. Each page selection calls it again as a
	 * reset.
	 */
	private void TextIni() {
		seyleshow = (TextView) findViewById(R.id.service_order_main_seyleshow);
		fullservice = (TextView) findViewById(R.id.service_order_main_fullservice);
		gallery = (TextView) findViewById(R.id.service_order_main_gallery);
		userraging = (TextView) findViewById(R.id.service_order_main_userraging);
		seyleshow.setTextColor(getResources().getColor(R.color.service_title_pink));
		fullservice.setTextColor(getResources().getColor(R.color.service_title_pink));
		gallery.setTextColor(getResources().getColor(R.color.service_title_pink));
		userraging.setTextColor(getResources().getColor(R.color.service_title_pink));
		seyleshow
				.setBackgroundDrawable(getResources()
						.getDrawable(
								R.drawable.base_left_strokeservicepink_roundwhite_bg));
		fullservice.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.base_strokeservicepink_roundwhite_bg));
		gallery.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.base_strokeservicepink_roundwhite_bg));
		userraging
				.setBackgroundDrawable(getResources()
						.getDrawable(
								R.drawable.base_right_strokeservicepink_roundwhite_bg));
	}

	/**
	 * Moves the pager to the fixed index given when the tab was wired up.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			super();
			index = position;
		}

		@Override
		public void onClick(View v) {
			Pager.setCurrentItem(index);
		}

	};

	/**
	 * Only onPageSelected acts; the scroll callbacks are left empty.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// All tabs are reset first so that only the newly selected one ends up highlighted.
			TextIni();
			switch (arg0) {
			case 0:
				seyleshow
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.base_left_strokeservicepink_roundservicepink_bg));
				seyleshow.setTextColor(getResources().getColor(R.color.white));
				break;
			case 1:
				fullservice
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.base_strokeservicepink_roundservicepink_bg));
				fullservice.setTextColor(getResources().getColor(R.color.white));
				break;
			case 2:
				gallery.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.base_strokeservicepink_roundservicepink_bg));
				gallery.setTextColor(getResources().getColor(R.color.white));
				break;
			case 3:
				userraging.setBackgroundDrawable(getResources()
						.getDrawable(
								R.drawable.base_right_strokeservicepink_roundservicepink_bg));
				userraging.setTextColor(getResources().getColor(R.color.white));
				break;
			}

		}

	}
}
