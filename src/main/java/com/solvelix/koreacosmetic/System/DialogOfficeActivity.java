/*
 * Shows a static dialog screen: the background drawable is colored through
 * Utility.SetDrawableBgColor, and the close view finishes the activity. It sends no request and
 * keeps no state.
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
public class DialogOfficeActivity extends BaseActivity  {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_onservice_officialdialog);
		View bg=findViewById(R.id.service_office_dialog_bg);
		Utility.SetDrawableBgColor(ThisActivity, bg, R.color.white,
				R.color.gary_dd);
		View colose=findViewById(R.id.onservice_dialog_close);
		colose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
