/*
 * Shows a static dialog screen with a colored background drawable and a close view that finishes
 * the activity; it makes no request and keeps no state.
 */
package com.solvelix.koreacosmetic.System;

import android.os.Bundle;
import android.view.View;

import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

/**
 * 服务
 */
public class DialogPackageActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_myorderlist_packagedialog);
		View bg = findViewById(R.id.service_package_dialog_bg);// 背景
		Utility.SetDrawableBgColor(ThisActivity, bg, R.color.white,
				R.color.gary_dd);
		View colose = findViewById(R.id.myorder_dialog_package_close);// 关闭
		colose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
