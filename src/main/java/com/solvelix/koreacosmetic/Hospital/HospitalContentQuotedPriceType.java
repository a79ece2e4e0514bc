/*
 * Shows a hospital's price list by category and opens the price detail screen for a tapped row.
 * onCreate sets up the layout and title bar and stores this instance in a static field. It then
 * reads the hospital id and quote flag from the intent, and TypeIni sets the header texts. For
 * type 0 or 1, TextIni builds the rows from the shared response in SETJSON.hospitalcontent62. If
 * that response or its price list is missing, the screen shows an error toast and closes.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.HospitalPrice;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.ConstantCustom;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 医院内容里面的点击进去的话进入这里首先 
 * */
public class HospitalContentQuotedPriceType extends BaseActivity {
	/**
	 * Static handle to the running instance, so other screens can reach it; it is cleared in
	 * onDestroy.
	 */
	public static Activity QuotedPriceType;
	CustomListView CusListView;
	/**
	 * 
	 * 为0时显示创建报价
	 * */
	private int is_quptedprice;
	/**
	 * 
	 * 医院的ID
	 * */
	private String hospital_id;
	private HospitalContentQuotedPriceAdapter Adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_content_quoted_lower);
		Utility.Titleini(ThisActivity, 101011, "");
		CusListView=(CustomListView) findViewById(R.id.base_custonlist);
		QuotedPriceType=this;
		GetIntentData();
		TypeIni();
	}
	@Override
	protected void onDestroy() {
		// Cleared only when it still points at this instance, so a newer instance that has already
		// replaced it is not wiped when an older one is destroyed.
		if (QuotedPriceType == this) {
			QuotedPriceType = null;
		}
		super.onDestroy();
	}
	private void GetIntentData(){
		hospital_id=getIntent().getStringExtra("hospital_id");
		// Bundle.getInt yields 0 when the extra is absent, so a missing flag leads to the "create
		// quote" texts in TypeIni.
		is_quptedprice=getIntent().getExtras().getInt("is_quptedprice");
	}
	
	String type;
	/**
	 * 
	 * 初始化界面
	 * */
	private void TypeIni(){
		ImageView img=(ImageView) findViewById(R.id.hospital_content_quotes_img);
		TextView text=(TextView) findViewById(R.id.hospital_content_quotes_text);
		TextView title=(TextView) findViewById(R.id.text_title);
		TextView add=(TextView) findViewById(R.id.hospital_content_quotes_add);
		add.setVisibility(View.GONE);
		Utility.SetDrawableBgColor(ThisActivity, img, R.color.yellow_ffd658, R.color.yellow_ffd658);
		img.setImageResource(R.drawable.baes_probject_png);
		// The switch below reads "istype" again straight from the extras, so this type field is
		// not what picks the branch.
		if(getIntent().getExtras()!=null){
			type=getIntent().getExtras().getString("istype");
		}
		else
		{
			type="0";
		}
		// Only "0" and "1" load the list and differ only in the title; any other value leaves the
		// list empty.
		switch (StringUtils.toInt(getIntent().getExtras().getString("istype"))) {
		case 0:
			text.setText(getResources().getString(R.string.Plasticitems));
			title.setText(getResources().getString(R.string.Plasticitems));
			TextIni();
			break;
		case 1:
			text.setText(getResources().getString(R.string.Plasticitems));
			title.setText("创建优惠 우대");
			TextIni();
			break;
		default:
			break;
		}
		// Runs after the switch, so a flag of 0 overrides whatever header and title the switch
		// set.
		if (is_quptedprice==0) {
			text.setText(getResources().getString(R.string.CreateQuoted));
			title.setText(getResources().getString(R.string.CreateQuoted));
		}
		
	}
	/**
	 * 
	 * 加载整形项目报价列表
	 * */
	private void TextIni(){
		// Maps a classification id to its display name; an id missing from the map gives a row
		// with a null title.
		HashMap<String, String> ItemCategoryArray = ConstantCustom.PlasticProjectToID; 
		 ArrayList<HashMap<String, String>> Textlist=new ArrayList<HashMap<String,String>>();
		 if (SETJSON.hospitalcontent62==null) {
				ToastUtil.showToast(ThisActivity, getResources().getString(R.string.Loading_error));
				finish();
		}
		else
		{
			if (SETJSON.hospitalcontent62.getData()!=null) {
				if (SETJSON.hospitalcontent62.getData().getPrice()!=null) {
					for (int i = 0; i < SETJSON.hospitalcontent62.getData().getPrice().size(); i++) {
						HashMap<String, String> map=new HashMap<String, String>();
						map.put("title", ItemCategoryArray.get(((HospitalPrice) SETJSON.hospitalcontent62.getData().getPrice().get(i)).getClassification_id()));
						map.put("message", ((HospitalPrice) SETJSON.hospitalcontent62.getData().getPrice().get(i)).getNum());
						Textlist.add(map);
					}
					// The adapter is attached before the height is measured, because the height is
					// computed from the adapter's child rows.
					Adapter=new HospitalContentQuotedPriceAdapter(ThisActivity, Textlist, false);
					CusListView.setAdapter(Adapter);
					Adapter.notifyDataSetChanged();
					Utility.setListViewHeightBasedOnChildren(CusListView);
					CusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							// The clicked position is lowered by one before being sent as "type",
							// so the row at position 1 opens type 0.
							position=position-1;
							startActivity(new Intent(ThisActivity, HospitalContentQuotedPriceLower.class).putExtra("type", position).putExtra("hospital_id", hospital_id).putExtra("is_quptedprice", is_quptedprice));
						}
					});
				}
				else
				{
					ToastUtil.showToast(ThisActivity, getResources().getString(R.string.Loading_error));
					finish();
				}
			}
			else
			{
				ToastUtil.showToast(ThisActivity, getResources().getString(R.string.Loading_error));
				finish();
			}
		}
	}
}
