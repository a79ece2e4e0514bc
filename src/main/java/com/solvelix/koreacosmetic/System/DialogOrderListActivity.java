/*
 * Lets the user choose a refund percentage for an order and posts it to the sp_refund endpoint.
 * onCreate reads order_id, colors the background, creates LoadDataHandler and then IniControl
 * binds the three amount buttons. Each tap clears all highlights with Ini, highlights the tapped
 * button and calls AgreeRefund with its percentage. The request is tagged 222 and returns through
 * UIRefresh, which toasts the server message and finishes on success.
 */
package com.solvelix.koreacosmetic.System;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

/**
 * 服务
 */
public class DialogOrderListActivity extends BaseActivity implements HandlerCallback {
	private HandlerCustom LoadDataHandler;
	private TextView order_dialog_amount100;
	private TextView order_dialog_amount50;
	private TextView order_dialog_amount20;
	private String order_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_orderlist_dialog);
		GetIntentData();
		View bg = findViewById(R.id.service_orderlist_dialog_bg);// 背景
		Utility.SetDrawableBgColor(ThisActivity, bg, R.color.white,
				R.color.gary_dd);
		// Created before IniControl sets the listeners, so any tap already has a handler to pass
		// to MyTask.
		LoadDataHandler = new HandlerCustom(this);
		View colose = findViewById(R.id.order_dialog_close);// 关闭
		colose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		IniControl();
	}
	private void GetIntentData() {
		order_id = getIntent().getStringExtra("order_id");
	}

	/**
	 * Both colors are white, which removes the pink highlight from every amount button.
	 */
	private void Ini() {
		Utility.SetDrawableBgColor(ThisActivity, order_dialog_amount100,
				R.color.white, R.color.white);
		Utility.SetDrawableBgColor(ThisActivity, order_dialog_amount50,
				R.color.white, R.color.white);
		Utility.SetDrawableBgColor(ThisActivity, order_dialog_amount20,
				R.color.white, R.color.white);
	}
    /**
     * 退款百分比
     */
	private void IniControl() {
	   order_dialog_amount100 =(TextView) findViewById(R.id.order_dialog_amount100);
	   order_dialog_amount50 =(TextView) findViewById(R.id.order_dialog_amount50);
	   order_dialog_amount20 =(TextView) findViewById(R.id.order_dialog_amount20);
	   order_dialog_amount100.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap sends a request at once with no confirmation; repeated taps send
				// repeated requests.
				AgreeRefund("100");
				Ini();
				Utility.SetDrawableBgColor(ThisActivity, order_dialog_amount100,
						R.color.service_title_pink, R.color.service_title_pink);
				
			}
		});
		order_dialog_amount50.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Ini();
			Utility.SetDrawableBgColor(ThisActivity, order_dialog_amount50,
					R.color.service_title_pink, R.color.service_title_pink);
			AgreeRefund("50");
		}
		});
		order_dialog_amount20.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Ini();
				Utility.SetDrawableBgColor(ThisActivity, order_dialog_amount20,
						R.color.service_title_pink, R.color.service_title_pink);
				// The button bound to order_dialog_amount20 posts percentage "25".
				AgreeRefund("25");
				
			}
		});
	}
	/**
	 * 退款百分比选择
	 * @param percentage
	 */
	private void AgreeRefund(String percentage) {
		MyTask mTask = new MyTask();
		// order_id and percentage are appended unencoded; a missing order_id extra becomes the
		// text "null".
		String strpost="&order_id="+order_id+"&percentage="+percentage;
		mTask.SetPostData(strpost);
		mTask.request.setId(222);
		final String Url = "https://app.example/?m=app&c=service&a=sp_refund"
				+ AppUtility.NTEPARAMETER(ThisActivity);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, ThisActivity);
	}
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Every request id except 256 closes the progress dialog here.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {
			try {
				// A parse error is only printed, so the check below still runs on whatever
				// SETJSON.basebean holds.
				SETJSON.JSONResolveNew(ThisActivity, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() ==222) {// 服务退款
				if ( SETJSON.basebean != null) {
					ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
					// The dialog closes only on a true status; otherwise the user can pick a
					// percentage again.
					if(SETJSON.basebean.getStatus())
						ThisActivity.finish();
				}
			}
		} else {// 失败
			// Failed requests are handed to AppUtility.NETWORKJudge with the same URL, id and
			// handler.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
					LoadDataHandler, ThisActivity, false, true,null);
		}
	}
}
