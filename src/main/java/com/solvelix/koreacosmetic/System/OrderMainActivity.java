package com.solvelix.koreacosmetic.System;

import android.app.Activity;
import android.os.Bundle;

import com.solvelix.utility.Utility;

/**
 * The user's own orders: the same list as ServicesOrderListAcitvity, asked with an empty user_id so
 * the server answers for the signed-in user. OrderActivity lets PublicServiceActivity close it.
 */
public class OrderMainActivity extends ServicesOrderListAcitvity {

	static Activity OrderActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("ID", "");
		super.onCreate(savedInstanceState);
		Utility.Titleini(this, 101017, "我的订单");
		OrderActivity = this;
	}
}
