/*
 * Collects a phone number, WeChat ID and complaint text for an order and posts them to one of
 * three complaint endpoints chosen by the "kindid" extra. onCreate reads order_id and kindid, then
 * wires the buttons. Submit calls ComplaintsRefund, which shows a loading dialog and starts a
 * MyTask request with id 218, and the result comes back through UIRefresh via LoadDataHandler.
 * UIRefresh closes the dialogs and parses the response into the shared SETJSON.basebean. It then
 * toasts the server message and closes the screen only when the status is true; failed requests
 * are handed to AppUtility.NETWORKJudge.
 */
package com.solvelix.koreacosmetic.System;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;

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
 * 投诉dialog
 *
 */
public class DialogComplaintActivity extends BaseActivity implements
		HandlerCallback {
	
	private HandlerCustom LoadDataHandler;
	private String order_id;
	private int kindid;
	
	/**
	 * Created lazily on the first submit and reused by later submits.
	 */
	Dialog loading ;
	
	//手机
	private EditText myorder_dialog_editphone;
	//微信
	private EditText myorder_dialog_editwx;
	//投诉原因
	private EditText myorder_dialog_editcomplaint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_myorderlist_complaintdialog);
		// 基础初始化
		LoadDataHandler = new HandlerCustom(this);
		// 初始化传入数据
		GetIntentData();
		View bg = findViewById(R.id.complant_bg);
		Utility.SetDrawableBgColor(ThisActivity, bg, R.color.white, R.color.gary_dd);
		Button submit = (Button) findViewById(R.id.myorder_dialog_submit);
		Button cancel = (Button) findViewById(R.id.myorder_dialog_cancel);
		myorder_dialog_editphone = (EditText) findViewById(R.id.myorder_dialog_editphone);
		myorder_dialog_editwx = (EditText) findViewById(R.id.myorder_dialog_editwx);
		myorder_dialog_editcomplaint = (EditText) findViewById(R.id.myorder_dialog_editcomplaint);
		Utility.SetDrawableBgColor(ThisActivity, submit, R.color.service_title_pink, R.color.gary_dd);
		Utility.SetDrawableBgColor(ThisActivity, cancel, R.color.gray, R.color.gary_dd);
		submit.setText("提交");
		cancel.setText("取消");
		View colose = findViewById(R.id.dialog_complaint_close);
		//取消
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		colose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//提交
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				final String strcomplaint_refund = "https://app.example/?m=app&c=service&a=complaint_refund";	
				final String strcomplaint_Additional = "https://app.example/?m=app&c=service&a=complaint_Additional";
				final String strcomplaint_Server = "https://app.example/?m=app&c=service&a=complaint";
				String strurl = "";
				
				// With kindid -1 (no extra given), submit does nothing; 1 selects the refund
				// complaint, 2 the additional-charge complaint and 3 the service complaint.
				if (kindid != -1) {
					if (kindid == 1) {
						strurl = strcomplaint_refund;
					}
					else if (kindid == 2) {
						strurl = strcomplaint_Additional;
					}
					else if (kindid == 3) {
						strurl = strcomplaint_Server;
					}
					
					
					String strmyorder_dialog_editphone = myorder_dialog_editphone.getText().toString().trim();
					String strmyorder_dialog_editwx = myorder_dialog_editwx.getText().toString().trim();
					String strmyorder_dialog_editcomplaint = myorder_dialog_editcomplaint.getText().toString().trim();
					// The three fields are sent as entered after trimming, and empty values are
					// not rejected here.
					ComplaintsRefund(strurl, order_id, strmyorder_dialog_editphone, strmyorder_dialog_editwx, strmyorder_dialog_editcomplaint);
				}
		
			}
		});
		
	}

	/**
	 * 获取传进来的数据
	 */
	private void GetIntentData() {
		Intent intent = getIntent();
		order_id = intent.getStringExtra("order_id");
		kindid = intent.getIntExtra("kindid", -1);
		
	}
	
	/**
	 * 投诉
	 */
	private void ComplaintsRefund(String strurl, String order_id, String mobile, String webchat, String content){
		
		if (loading == null) {
			loading = AppUtility.createLoadingDialog(ThisActivity);
		}
		
		// Showing the dialog only when it is hidden lets repeated taps reuse the one dialog.
		if (!loading.isShowing()) {
			loading.show();
		}
		
		MyTask mTask = new MyTask();

		// LinkedHashMap keeps the insertion order order_id, mobile, webchat, content for the post
		// data.
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("order_id", order_id);
		entities.put("mobile", mobile);
		entities.put("webchat", webchat);
		entities.put("content", content);
		mTask.SetPostData(entities);

		// Id 218 tags this request so that UIRefresh can recognise its response.
		mTask.request.setId(218);
		// The session parameters from AppUtility.NTEPARAMETER are appended to the chosen endpoint.
		String Url = strurl + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}
	
	
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Any id other than 256 closes the shared AppUtility dialog and this screen's loading
		// dialog; the loading dialog is cancelled only while the activity is not finishing.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
			if (loading != null && loading.isShowing() && ThisActivity != null  && !ThisActivity.isFinishing()) {
				loading.cancel();
			}
		}
		
		if (request.isOpStatus()) {
			try {
				// Parsing fills static fields in SETJSON, and parse errors are only printed.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 218 && SETJSON.basebean != null) {
				ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
				// On a false status the screen stays open with its fields intact, so the user can
				// correct them and submit again.
				if (SETJSON.basebean.getStatus()) {
					finish();
				}
			}
		}
		else {
			// Failed requests go to the shared network handler along with this request's URL, id
			// and handler.
			AppUtility.NETWORKJudge(request, request.getUrl(),
					request.getId(), LoadDataHandler, this, false, true, null);
		}
		
	}

}
