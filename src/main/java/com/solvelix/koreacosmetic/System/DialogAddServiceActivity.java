/*
 * Shows a form for adding a new sub-service entry or editing an existing one in the shared static
 * list PublicServiceActivity.listssi. onCreate finds the views, wires the handlers, styles and
 * labels the buttons, and then calls IntentIni. IntentIni reads the "index" extra, which defaults
 * to -1, and fills the five fields when a SonServiceItem extra is present. Submit appends a new
 * item when index is -1 and otherwise overwrites the item at index with the trimmed field texts.
 * Delete removes the item at index when it is in range. Both write straight to the shared list and
 * then finish, so the caller sees the changes by reading that list after this activity closes.
 */
package com.solvelix.koreacosmetic.System;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvelix.bean.SonServiceItem;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

/**
 * 添加自服务或者编辑自服务
 *
 */
public class DialogAddServiceActivity extends BaseActivity {
	
	private ImageView sale_v_close;
	private EditText sale_v_edithit_name;//自服务商品名称
	private EditText sale_v_edithit_sum;//自服务商品数量
	private EditText sale_v_edithit_day;//自服务服务周期
	private EditText sale_v_edithit_ismake;//自服务原价
	private EditText sale_v_edithit_isprice;//自服务价格
	
	private Button submit;
	private Button dell;
	
	private String brief;
	private String num;
	private String name;
	private String orderprice;
	private String originalprice;
	/**
	 * Position in PublicServiceActivity.listssi being edited, where -1 means a new item is being
	 * added; set in IntentIni.
	 */
	private int index;
	/**
	 * Used only to prefill the fields; submit writes to the list element at index, not to this
	 * object.
	 */
	private SonServiceItem ssi;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.service_sale_v_additemdialog);
		View bg = findViewById(R.id.sale_v_bg);
		Utility.SetDrawableBgColor(ThisActivity, bg, R.color.white, R.color.gary_dd);
		//初始化控件
		IniControl();
		//初始化控件事件
		IniControlEvent();
		// Looks the same buttons up again into locals, only to style and label them.
		Button submit = (Button) findViewById(R.id.sale_v_submitbtn);
		Button dell = (Button) findViewById(R.id.sale_v_cancelbtn);
		 Utility.SetDrawableBgColor(ThisActivity, submit, R.color.service_title_pink, R.color.service_title_pink);
		 Utility.SetDrawableBgColor(ThisActivity, dell, R.color.gary_dd, R.color.gary_dd);
		 submit.setText("提交");
		 dell.setText("删除");
		 // Must run after IniControl, because it writes into the EditText fields that IniControl
		 // assigns.
		 IntentIni();
		 // Replaces the close listener set in IniControlEvent; both of them only finish.
		 View colse = findViewById(R.id.sale_v_close);
		 colse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 初始化控件
	 */
	private void IniControl(){
		sale_v_edithit_name = (EditText) findViewById(R.id.sale_v_edithit_name);
		sale_v_edithit_sum = (EditText) findViewById(R.id.sale_v_edithit_sum);
		sale_v_edithit_day = (EditText) findViewById(R.id.sale_v_edithit_day);
		sale_v_edithit_ismake = (EditText) findViewById(R.id.sale_v_edithit_ismake);
		sale_v_edithit_isprice = (EditText) findViewById(R.id.sale_v_edithit_isprice);
		submit = (Button) findViewById(R.id.sale_v_submitbtn);
		dell = (Button) findViewById(R.id.sale_v_cancelbtn);
		sale_v_close = (ImageView) findViewById(R.id.sale_v_close);
	}
	
	/**
	 * 初始化控件事件
	 */
	private void IniControlEvent(){
		
		//dialog叉号
		sale_v_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//删除
		dell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				// The check skips removal in add mode (index -1) or when the list has shrunk, e.g.
				// index 3 with a list of size 3; the activity closes either way.
				if (index != -1 && index < PublicServiceActivity.listssi.size()) {
					PublicServiceActivity.listssi.remove(index);
				}
				
				ThisActivity.finish();
				
			}
		});
		
		//提交
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strname = sale_v_edithit_name.getText().toString().trim();
				String strnum = sale_v_edithit_sum.getText().toString().trim();
				String struint = sale_v_edithit_day.getText().toString().trim();
				// The ismake field holds the original price and isprice the sale price; the edit
				// and prefill paths below keep this same mapping.
				String strorderprice = sale_v_edithit_ismake.getText().toString().trim();
				String strfaceprice = sale_v_edithit_isprice.getText().toString().trim();
				// Only the name is required; quantity, period and prices may be left empty and are
				// stored as empty strings.
				if (strname.equals("")) {
					ToastUtil.showToast(ThisActivity, "自服务名不能为空！");
				}
				else {
					// Add mode: a new SonServiceItem, with an empty last argument, is appended to
					// the end of the shared list.
					if (index == -1) {
						SonServiceItem ssi = new SonServiceItem(strname, strnum, struint, strorderprice, strfaceprice, "");
						PublicServiceActivity.listssi.add(ssi);
						finish();
					}
					else {
						// Edit mode updates the existing element in place, so anything holding
						// that object sees the new values.
						PublicServiceActivity.listssi.get(index).setCommodity_name(strname);
						PublicServiceActivity.listssi.get(index).setNum(strnum);
						PublicServiceActivity.listssi.get(index).setUnit(struint);
						PublicServiceActivity.listssi.get(index).setOriginal_price(strorderprice);
						PublicServiceActivity.listssi.get(index).setOrder_price(strfaceprice);
						finish();
					}
					
				}
			}
		});
		
	}
	
	/**
	 * 根据传进来的数据初始化控件
	 */
	private void IntentIni(){
		Intent intent = getIntent();
		
		// When the extra is missing this yields -1, so launching the screen without an index opens
		// it in add mode.
		index = intent.getIntExtra("index", -1);
		
		// Without the item extra the fields stay blank, even if an index was given.
		if (intent.getSerializableExtra("SonServiceItem") != null) {
			ssi = (SonServiceItem)intent.getSerializableExtra("SonServiceItem");
			sale_v_edithit_name.setText(ssi.getCommodity_name());
			sale_v_edithit_sum.setText(ssi.getNum());
			sale_v_edithit_day.setText(ssi.getUnit());
			sale_v_edithit_ismake.setText(ssi.getOriginal_price());
			sale_v_edithit_isprice.setText(ssi.getOrder_price());
		}
	}

}
