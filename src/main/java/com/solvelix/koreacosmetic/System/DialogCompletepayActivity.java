/*
 * Lets the user choose Alipay or WeChat Pay to pay again for an order, confirms the choice in an
 * AlertDialog, then posts order_id and the pay type to the repay endpoint. sptype holds the
 * choice, "4" for Alipay or "3" for WeChat, and the radio group listener keeps it in sync. It is
 * read both when the request is built and when the response is handled. UIRefresh parses the reply
 * into SETJSON.paysign. On success it passes the returned sign to ALiPay, or builds a
 * WxPayParamsData for WXPay, depending on sptype; otherwise it toasts the server message.
 */
package com.solvelix.koreacosmetic.System;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solvelix.bean.ALiPayParamsData;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.WxPayParamsData;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.ALiPay;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.utility.WXPay;
import com.solvelix.zrmnsq.R;

public class DialogCompletepayActivity extends BaseActivity implements HandlerCallback{

	LinearLayout bg;
	RadioGroup raido;
	RadioButton alipay;
	RadioButton wechat;
	Button ok;
	Button cancel; 
	private String order_id;
	/**
	 * Defaults to "4" to match the Alipay button checked in onCreate.
	 */
	private String sptype = "4";
	private HandlerCustom LoadDataHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_completepay_dialog);
		
		LoadDataHandler = new HandlerCustom(this);
		
		bg = (LinearLayout) findViewById(R.id.service_completepay_bg);
		raido = (RadioGroup) findViewById(R.id.service_completepay_radio);
		alipay = (RadioButton) findViewById(R.id.service_completepay_radiobutton_alipay);
		wechat = (RadioButton) findViewById(R.id.service_completepay_radiobutton_wechat);
		ok = (Button) findViewById(R.id.service_completepay_button_ok);
		cancel = (Button) findViewById(R.id.service_completepay_button_cancel);
		// This runs before the change listener is attached, so it does not fire it; the initial
		// sptype value supplies the default.
		alipay.setChecked(true);
		 GetIntentData();
		 Utility.SetDrawableBgColor(ThisActivity, bg, R.color.white, R.color.white);
		raido.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked button to the pay type code the server expects: "4" for Alipay,
				// "3" for WeChat.
				if (checkedId == R.id.service_completepay_radiobutton_alipay) {
					sptype = "4";
				}
				else if (checkedId == R.id.service_completepay_radiobutton_wechat) {
					sptype = "3";
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog();
				}
			});
	}
	
	
	protected void dialog() {
		
		String strPayType = null;
		//4表示支付宝支付，3表示微信支付
		if("4".equals(sptype)){
			strPayType = "支付宝";
		}
		else if("3".equals(sptype)){
			strPayType = "微信支付";
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ThisActivity);
		builder.setMessage("确认要使用"+strPayType+"支付吗？");
		builder.setTitle("提示");
		// Only the positive button sends the request, and RePlay is started before the dialog is
		// dismissed.
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RePlay();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	        }
	    });
		builder.create().show();
	}
	
	private void GetIntentData(){
    	Intent intent = getIntent();
    	order_id = intent.getStringExtra("order_id");
    }
	
	
	private void RePlay(){
		
		MyTask mTask = new MyTask();
		
		// Post body built as a query-style string, e.g. order 123 with WeChat gives
		// "&order_id=123&pay_type=3".
		String strpost = "&order_id="+order_id+"&pay_type="+sptype;

		mTask.SetPostData(strpost);
		
		// Id 228 is matched in UIRefresh to pick out the repay response.
		mTask.request.setId(228);
		String Url = "https://app.example/?m=app&c=pay&a=repay"+AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}
	
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// This screen has no loading dialog of its own, so only the shared AppUtility dialog is
		// closed.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 228) {
				// paysign is a static in SETJSON; null means the parse did not set it, and nothing
				// is shown in that case.
				if (SETJSON.paysign != null) {
					if (SETJSON.paysign.getStatus()) {
						ALiPayParamsData cua = new ALiPayParamsData();
						cua.setSign(SETJSON.paysign.getData().getSign());
						//4表示支付宝支付，3表示微信支付
						if (sptype.equals("4")) {
							ALiPay alipay = new ALiPay(ThisActivity, new ALiPay.IALiPayResult() {
								
								@Override
								public void onSuccess() {

								}
								
								@Override
								public void onFailure() {

								}
							});
							alipay.pay(cua);
						}
						else if (sptype.equals("3")) {
							// WXPay receives the sign, and WxPayParamsData takes seven fields from
							// the reply in the order its constructor expects.
							WXPay alipay = new WXPay(ThisActivity, SETJSON.paysign.getData().getSign());
							WxPayParamsData data = new WxPayParamsData(
									SETJSON.paysign.getData().getNoncestr(),
									SETJSON.paysign.getData().getPackageValue(),
									SETJSON.paysign.getData().getPartnerid(),
									SETJSON.paysign.getData().getPrepayid(),
									SETJSON.paysign.getData().getSign(),
									SETJSON.paysign.getData().getTimestamp(),
									SETJSON.paysign.getData().getOrder_id());
							alipay.sendPayReq(data);
						}
						
						
					}
					else {
						ToastUtil.showToast(ThisActivity, SETJSON.paysign.getMsg());
					}
				}
			}
		}
		else {
			// Network or server failures go to the shared handler with this request's URL and id.
			AppUtility.NETWORKJudge(request, request.getUrl(),
					request.getId(), LoadDataHandler, this, false, true, null);
		}
	}


}
