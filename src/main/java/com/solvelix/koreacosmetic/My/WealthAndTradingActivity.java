/*
 * Shows the user's wealth screen: gold and points rates, a points total, a coupon badge, and rows
 * that open the recharge, withdrawal, bill, props, mall, preferential and coupon screens. onCreate
 * binds the views and decorates the rate labels with a gold icon. It then sends one property
 * request, tagged 242, through LoadDataHandler. UIRefresh takes the reply and has SETJSON parse it
 * into the static SETJSON.fortunetrading, then uses that to fill in the points text and to show or
 * hide the coupon badge. A failed reply is passed to AppUtility.NETWORKJudge with the same URL and
 * id 242.
 */
package com.solvelix.koreacosmetic.My;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.Tool.MaillActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

public class WealthAndTradingActivity extends BaseActivity implements View.OnClickListener,HandlerCallback{
	LinearLayout rmbtogold_linear,goldtormb_linear,goldbill_linear;
	LinearLayout props_linear,purchasepoints_linear,wealthpointsbill;
	LinearLayout pointsmall_linear,Preferential_linear,Coupon_linear;
	
	TextView gold,goldbill,pointsbill,integration,rmbtogold,goldtormb,purchasepoints;
	private HandlerCustom LoadDataHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_wealthandtrading_activity);
		
		// Built before GetFortuneTrading runs, because the request is sent through this handler.
		// This activity implements HandlerCallback, and its UIRefresh checks for the id used here.
		LoadDataHandler=new HandlerCustom(WealthAndTradingActivity.this);
		
		Utility.Titleini(ThisActivity, 101011,getResources().getString(R.string.WealthAndTrading));
		rmbtogold_linear=(LinearLayout)findViewById(R.id.my_wealth_rmbtogold_linear);
		goldtormb_linear=(LinearLayout)findViewById(R.id.my_wealth_goldtormb_linear);
		goldbill_linear=(LinearLayout)findViewById(R.id.my_wealth_goldbill_linear);
		
		props_linear=(LinearLayout)findViewById(R.id.my_wealth_props_linear);
		purchasepoints_linear=(LinearLayout)findViewById(R.id.my_wealth_purchasepoints_linear);
		wealthpointsbill=(LinearLayout)findViewById(R.id.my_wealthpointsbill);
		
		pointsmall_linear=(LinearLayout)findViewById(R.id.my_wealthpointsmall);
		Preferential_linear=(LinearLayout)findViewById(R.id.my_wealth_Preferential);
		Coupon_linear=(LinearLayout)findViewById(R.id.my_wealth_Coupon);
		
		// All nine rows share this activity as their listener, and onClick tells them apart by
		// view id.
		rmbtogold_linear.setOnClickListener(this);
		goldtormb_linear.setOnClickListener(this);
		goldbill_linear.setOnClickListener(this);
		props_linear.setOnClickListener(this);
		purchasepoints_linear.setOnClickListener(this);
		wealthpointsbill.setOnClickListener(this);
		pointsmall_linear.setOnClickListener(this);
		Preferential_linear.setOnClickListener(this);
		Coupon_linear.setOnClickListener(this);
		
		gold=(TextView)findViewById(R.id.my_wealth_gold);
		rmbtogold=(TextView)findViewById(R.id.my_wealth_rmbtogold);
		goldtormb=(TextView)findViewById(R.id.my_wealth_goldtormb);
		integration=(TextView)findViewById(R.id.my_wealthintegration);
		purchasepoints=(TextView)findViewById(R.id.my_wealthpurchasepoints);
		goldbill=(TextView)findViewById(R.id.my_wealth_goldbill);
		pointsbill=(TextView)findViewById(R.id.my_wealth_pointsbill);
		
		// TextIni replaces the characters in [start, end) with the gold icon. In "1 ￥ = 1 G" the G
		// sits at index 8, so 8..9 replaces only the G. In the next two strings the G is at index
		// 2, and in "1111g" the g is at index 4.
		TextIni(rmbtogold,R.color.text_gray,"1 ￥ = 1 G",8,9);
		TextIni(goldtormb,R.color.text_gray,"1 G = 1 ￥",2,3);
		TextIni(purchasepoints,R.color.text_gray,"1 G = 10 分",2,3);
		TextIni(gold,R.color.level_2,"1111g",4,5);
		
		GetFortuneTrading();
	}
	
	/**
	 * Sets the text in the given color resource and covers [start, end) with a 60x60 gold
	 * drawable. start and end must lie inside the text and start must not be past end, or setSpan
	 * throws IndexOutOfBoundsException.
	 */
	private void TextIni(TextView mtext,int color,String text,int start,int end){
		
		SpannableString spanned = new SpannableString(text);	
		
		Drawable drawable=getResources().getDrawable(R.drawable.my_gold_png);
		// ImageSpan sizes and draws the icon from the drawable's bounds, so without this call the
		// icon would have no size.
		drawable.setBounds(0, 0,60, 60);//第一0是距左边距离，第二0是距上边距离，60分别是长宽
		
		ImageSpan innerIcon = new  ImageSpan(drawable);
		spanned.setSpan(innerIcon, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		mtext.setTextColor(getResources().getColor(color));
		mtext.setText(spanned);
	}
	
	private void GetFortuneTrading(){
		
		// The query parameters from AppUtility.NTEPARAMETER are appended to the fixed endpoint. Id
		// 242 tags the request so that UIRefresh can pick out its reply.
		String strURL="https://app.shop.example/?m=app&c=user&a=property"+AppUtility.NTEPARAMETER(ThisActivity);
		AppUtility.RequestNetWorkData(strURL,242, LoadDataHandler, ThisActivity,true,false);
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.my_wealth_rmbtogold_linear:
			startActivity(new Intent(ThisActivity, RechargeAndWithdrawals.class).putExtra("type", 1));
			break;
		case R.id.my_wealth_goldtormb_linear:
			startActivity(new Intent(ThisActivity, RechargeAndWithdrawals.class).putExtra("type", 2));
			break;
		case R.id.my_wealth_goldbill_linear:
			startActivity(new Intent(ThisActivity, BillActivity.class).putExtra("type", 1));
			break;
		case R.id.my_wealth_props_linear:
			startActivity(new Intent(ThisActivity, PripsActivity.class));
			break;
		case R.id.my_wealth_purchasepoints_linear:
			startActivity(new Intent(ThisActivity, RechargeAndWithdrawals.class).putExtra("type", 3));
			break;
		case R.id.my_wealthpointsbill:
			startActivity(new Intent(ThisActivity, BillActivity.class).putExtra("type", 2));
			break;
		case R.id.my_wealthpointsmall:
			startActivity(new Intent(ThisActivity, MaillActivity.class));
			break;
		case R.id.my_wealth_Preferential:
			startActivity(new Intent(ThisActivity, My_Preferential_Activity.class));
			break;
		case R.id.my_wealth_Coupon:
			startActivity(new Intent(ThisActivity, MyCouponActivity.class));
			break;

		default:
			break;
		}
		
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		
		// every request except id 256 closes the loading dialog
		if (request.getId()!=256) {
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {
			
			try {
				// A parse exception is only printed. The code below still runs and reads whatever
				// SETJSON.fortunetrading holds.
				SETJSON.JSONResolveNew(WealthAndTradingActivity.this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() ==242) {
				
				if (SETJSON.fortunetrading!=null&&SETJSON.fortunetrading.getStatus()) {
					// A 分 suffix is added, so a point value of 120 shows as "120分".
					integration.setText(SETJSON.fortunetrading.getData().getPoint()+"分");
					
					// The badge inside the coupon row shows only for a non-null value other than
					// "" and "0". For example, "3" shows a pink badge reading 3, while null, "" or
					// "0" hide it.
					if (SETJSON.fortunetrading.getData().getHospital_coupon()!=null) {
						if (!SETJSON.fortunetrading.getData().getHospital_coupon().equals("")&&!SETJSON.fortunetrading.getData().getHospital_coupon().equals("0")) {
							Coupon_linear.findViewById(R.id.my_main_item_mess).setVisibility(View.VISIBLE);
							Utility.SetDrawableBgColor(ThisActivity, Coupon_linear.findViewById(R.id.my_main_item_mess), R.color.service_title_pink, R.color.service_title_pink);
							TextView text=(TextView)Coupon_linear.findViewById(R.id.my_main_item_mess);
							text.setText(SETJSON.fortunetrading.getData().getHospital_coupon());
						}else {
							Coupon_linear.findViewById(R.id.my_main_item_mess).setVisibility(View.GONE);
						}
						
					}else {
						
						Coupon_linear.findViewById(R.id.my_main_item_mess).setVisibility(View.GONE);
					}
				}
				
				}
			
		}else {
			// On failure, the same URL and id 242 go to AppUtility.NETWORKJudge together with the
			// handler.
			String strURL="https://app.shop.example/?m=app&c=user&a=property"+AppUtility.NTEPARAMETER(ThisActivity);
			AppUtility.NETWORKJudge(request, strURL,242, LoadDataHandler, WealthAndTradingActivity.this,false,true,null);
		}
	
	}

}
