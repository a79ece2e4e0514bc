/*
 * Shows the first-run guide pages in a ViewPager; a start button on the last page records the app
 * version and opens the main tabs. Each page is a map holding an inflated guide_item view and its
 * background drawable id, and the list of maps is handed to IntroAdapter.
 */
package com.solvelix.koreacosmetic.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvelix.utility.AboutApplication;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首次运行引导页：最后一页进入主页
 */
public class GuideActivity extends Activity {

	private int[] pages = { R.drawable.ic_launcher, R.drawable.tool_turntable_disc, R.drawable.my_main_w };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < pages.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			View view = getLayoutInflater().inflate(R.layout.guide_item, null);
			map.put("View", view);
			map.put("Page_bg", pages[i]);
			data.add(map);
		}
		// With three entries in pages this picks index 2, the last page, and only that page's
		// start button is made visible.
		View start = ((View) data.get(pages.length - 1).get("View")).findViewById(R.id.guide_start);
		start.setVisibility(View.VISIBLE);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 记录本版本已运行过，下次启动不再显示引导页
				SharedPreferencesOperations.SaveIni("AppVersion", String.valueOf(AboutApplication.getLocalAppVersion(GuideActivity.this)), GuideActivity.this);
				startActivity(new Intent(GuideActivity.this, MainActivityTabHost.class));
				// Finishing removes the guide from the back stack, so Back from the main tabs does
				// not return here.
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.guide_viewpager);
		pager.setAdapter(new IntroAdapter(this, data));
	}
}
