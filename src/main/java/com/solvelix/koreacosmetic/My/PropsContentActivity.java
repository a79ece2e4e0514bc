/*
 * A detail screen with a buy button. onCreate inflates my_propscontent_activity, sets the title
 * bar to the Synopsis string, binds the image, text and layout views to fields, and labels the
 * button with the Buy string. Tapping the button opens RechargeAndWithdrawals with type 4.
 * onCreate fills none of the bound views with data.
 */
package com.solvelix.koreacosmetic.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

public class PropsContentActivity extends BaseActivity {

	ImageView img = null;
	TextView title = null;
	TextView time = null;
	TextView heart = null;
	TextView gold_text = null;
	TextView propsgolds = null;
	LinearLayout contentlinears = null;
	LinearLayout praiselinear = null;
	Button propssubmit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_propscontent_activity);
		Utility.Titleini(ThisActivity, 101011,
				getResources().getString(R.string.Synopsis));
		img = (ImageView) findViewById(R.id.my_props_img);
		title = (TextView) findViewById(R.id.my_props_title);
		gold_text = (TextView) findViewById(R.id.my_bill_item_gold_text);
		time = (TextView) findViewById(R.id.my_props_time);
		heart = (TextView) findViewById(R.id.my_props_heart);
		propsgolds = (TextView) findViewById(R.id.my_props_golds);
		contentlinears = (LinearLayout) findViewById(R.id.my_props_linears);
		praiselinear = (LinearLayout) findViewById(R.id.my_props_praise_linear);
		propssubmit = (Button) findViewById(R.id.my_props_submit);

		// Passes white for both colour arguments of the button's background drawable.
		Utility.SetDrawableBgColor(ThisActivity, propssubmit, R.color.white,
				R.color.white);
		propssubmit.setText(getResources().getString(R.string.Buy));
		// Type 4 makes RechargeAndWithdrawals title itself with the Pay string and list the
		// pay_purchase methods.
		propssubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ThisActivity,
						RechargeAndWithdrawals.class).putExtra("type", 4));
			}
		});
	}

}
