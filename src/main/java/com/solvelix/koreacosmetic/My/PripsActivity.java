/*
 * Shows the props screen: it sets the title, labels a text view with a fixed string and opens
 * PropsContentActivity when that label is tapped.
 */
package com.solvelix.koreacosmetic.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

public class PripsActivity extends BaseActivity
{

	PripsAdapter Adapter;

	ListView list;
	TextView text;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_prips_activity);
		Utility.Titleini(ThisActivity, 101011, getResources().getString(R.string.Props));
		text = findViewById(R.id.my_prips_text);
		list = findViewById(R.id.my_prips_list);
		text.setText("道具");
		// Tapping the label is the only way forward from this screen to the props content.
		text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(ThisActivity,PropsContentActivity.class));
			}
		});

	}
}
