/*
 * Shows a small dialog-styled page whose label comes from the Name extra, with one button that
 * opens an external web link and one that closes; both buttons finish the page.
 */
package com.solvelix.koreacosmetic.Activity.Hospital;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.zrmnsq.R;

/**
 * 
 * @Description:成为粉丝
 *
 */
public class HospitalRegistrationActivity extends BaseActivity {

	private TextView tvname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hospital_main_regis);
		ImageView regis_close=(ImageView)findViewById(R.id.regis_close);
		Button addfriend=(Button)findViewById(R.id.addfriend);
		Intent intent=getIntent();
		tvname=(TextView)findViewById(R.id.tvname);
		String strName= intent.getStringExtra("Name");
		// Without the extra the label keeps the text the layout gives it.
		if(strName!=null){
			tvname.setText(strName);
		}
		addfriend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent aIntent = new Intent(Intent.ACTION_VIEW); 
				aIntent.setData(Uri.parse("http://wpa.qq.com/msgrd?v=3&uin=123456789&site=qq&menu=yes")); 
				// Opens in whichever app handles ACTION_VIEW for the link; finishing right after
				// means going back from that app does not return to this dialog.
				startActivity(aIntent);
				finish();
			}
		});
		
		regis_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
