/*
 * Shows a confirmation dialog for a refund on one order. The order id comes from the "order_id"
 * intent extra, and the yes button posts it to the service refund endpoint, while the no view
 * closes the screen. The server reply comes back through UIRefresh. For a request with id 255, it
 * shows the server message as a toast and closes the screen only when the parsed status is true. A
 * failed request is handed to AppUtility.NETWORKJudge.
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

public class DialogRefundActivity extends BaseActivity implements HandlerCallback {

	private HandlerCustom LoadDataHandler;
	private TextView myorder_refunddialog_yes;
	private TextView myorder_refunddialog_no;
	private String order_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_myorderlist_refunddialog);
		LoadDataHandler = new HandlerCustom(this);

		View bg = (View) findViewById(R.id.refund_bg);
		Utility.SetDrawableBgColor(ThisActivity, bg, R.color.white,
				R.color.gary_dd);
		// This is the same view id as myorder_refunddialog_no, so IniControlEvent later replaces
		// this listener; both listeners only call finish.
		View colose = (View) findViewById(R.id.myorder_refunddialog_no);
		colose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		IniGetIntentData();
		IniControlEvent();
	}

	private void IniControlEvent() {
		myorder_refunddialog_yes = (TextView) findViewById(R.id.myorder_refunddialog_yes);
		myorder_refunddialog_no = (TextView) findViewById(R.id.myorder_refunddialog_no);
		myorder_refunddialog_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RefundMonery();			
			}
		});
		myorder_refunddialog_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void IniGetIntentData() {
		order_id=getIntent().getStringExtra("order_id");
	}
	
	/*=============================申请退款========================================*/
	private void RefundMonery() {
		MyTask mTask = new MyTask();
		String strpost = "&order_id=" + order_id;
		mTask.SetPostData(strpost);
		// UIRefresh uses id 255 to recognise the refund reply.
		mTask.request.setId(255);
		String Url = "https://app.shop.example/?m=app&c=service&a=refund"
				+ AppUtility.NTEPARAMETER(ThisActivity);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, ThisActivity);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// This activity only sends id 255, so every reply it gets here closes the AppUtility
		// loading dialog.
		if(request.getId()!=256)
		{
		AppUtility.DialogClose();
		}
		if(request.isOpStatus())
		{
			try {
				// A parse failure is only printed, and the id 255 branch below still runs on
				// whatever SETJSON.basebean holds.
				SETJSON.JSONResolveNew(ThisActivity,request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(request.getId()==255&&SETJSON.basebean!=null)
			{
				ToastUtil.showToast(ThisActivity,SETJSON.basebean.getMsg());
					if(SETJSON.basebean.getStatus())
					{
						    this.finish();
					}				
			}
		}
		else
		{
			// On a failed request, the request, its url, its id and this handler go to
			// NETWORKJudge, which decides what to do with the failure.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
					this.LoadDataHandler, ThisActivity, false,
					true, null);
		}
	}
	

}
