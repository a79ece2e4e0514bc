/*
 * Reopens the page under the extra keys BaseWebActivity expects.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.os.Bundle;

import com.solvelix.koreacosmetic.Activity.BaseWebActivity;

/**
 * 推送打开的网址：extras "network"（网址）、"Title"（标题）
 */
public class WebsiteWebActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before super.onCreate, which reads url and title while building the page.
		getIntent().putExtra("url", getIntent().getStringExtra("network"))
				.putExtra("title", getIntent().getStringExtra("Title"));
		super.onCreate(savedInstanceState);
	}
}
