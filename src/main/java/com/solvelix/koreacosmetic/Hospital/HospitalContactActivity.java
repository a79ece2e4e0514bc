/*
 * Displays the contact name and phone passed in as the "name" and "phone" extras, each shown after
 * ":  ". The three rows get their backgrounds from Utility.SetDrawableBgColor. The close icon
 * finishes the activity, and tapping the phone text starts a call through Utility.CallPhone. The
 * activity must be started with extras, because getExtras() is used without a null check.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

public class HospitalContactActivity extends BaseActivity {
	TextView username,phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_contact_activity);
		LinearLayout linear=(LinearLayout)findViewById(R.id.hospital_contact_linear);
		LinearLayout usernamelinear=(LinearLayout)findViewById(R.id.hospital_contact_username_linear);
		LinearLayout phonelinear=(LinearLayout)findViewById(R.id.hospital_contact_phone_linear);
		ImageView close=(ImageView)findViewById(R.id.order_dialog_close);
		Utility.SetDrawableBgColor(ThisActivity,linear,R.color.white,R.color.gray);
		Utility.SetDrawableBgColor(ThisActivity,usernamelinear,R.color.white,R.color.gray);
		Utility.SetDrawableBgColor(ThisActivity,phonelinear,R.color.white,R.color.gray);
		username=(TextView)findViewById(R.id.hospital_contact_username);
		phone=(TextView)findViewById(R.id.hospital_contact_phone);
		// The ":  " prefix is for display only.
		username.setText(":  "+(String)getIntent().getExtras().get("name"));
		phone.setText(":  "+(String)getIntent().getExtras().get("phone"));
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			 finish();
				
			}
		});
		phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The number is read again from the extras so that CallPhone gets it without the
				// ":  " display prefix.
				Utility.CallPhone(ThisActivity, (String)getIntent().getExtras().get("phone"));
			}
		});

	}

}
