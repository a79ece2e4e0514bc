/*
 * Shows an order-rating dialog where the user picks one of three grades, types optional text and
 * posts both to the service evaluation endpoint. onCreate binds the views, reads order_id from the
 * intent, resets the grade buttons with Ini and then simulates a tap on praise, so the dialog
 * opens with grade 5 highlighted. ViewOnCheck instances serve both the grade buttons and the
 * submit and cancel buttons. ServiceEvaluation sends a MyTask tagged 223 whose result comes back
 * through LoadDataHandler to UIRefresh. UIRefresh toasts the message in the shared static
 * SETJSON.basebean and closes the dialog when its status is true.
 */
package com.solvelix.koreacosmetic.System;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 服务
 */
@SuppressLint("WrongViewCast")
public class DialogEvaluationActivity extends BaseActivity implements
		HandlerCallback {
	/**
	 * Passed to every MyTask so that request results are delivered to UIRefresh on this activity.
	 */
	private HandlerCustom LoadDataHandler;// 结果回调
	TextView praise;
	TextView comments;
	TextView badreview;
	String order_id;
	/**
	 * Grade sent to the server: "5", "3" or "1", set by the grade handlers; Ini puts it back to
	 * "5".
	 */
	String level;
	String content;
	private EditText etcontent;
	Button Submit;
	Button cancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_myorderlist_evaluationdialog);
		LoadDataHandler = new HandlerCustom(this);
		View bg = findViewById(R.id.evaluation_bg);
		Utility.SetDrawableBgColor(ThisActivity, bg, R.color.white,
				R.color.gary_dd);
		praise = (TextView) findViewById(R.id.dialog_evalutaion_praise);
		comments = (TextView) findViewById(R.id.dialog_evalutaion_comments);
		badreview = (TextView) findViewById(R.id.dialog_evalutaion_badreview);
		etcontent = (EditText) findViewById(R.id.etcontent);
		Submit=(Button) findViewById(R.id.myorder_dialog_submit);
		cancel=(Button) findViewById(R.id.myorder_dialog_cancel);
		Submit.setText("提交");
		cancel.setText("取消");
		// order_id must be read here, before any listener is set, because ServiceEvaluation
		// appends it to the post body.
		GetIntentData();
		Utility.SetDrawableBgColor(ThisActivity, Submit, R.color.service_title_pink,
				R.color.gary_dd);
		Utility.SetDrawableBgColor(ThisActivity, cancel, R.color.gary_dd,
				R.color.gary_dd);
		Ini();
		View colose = findViewById(R.id.myorder_evaluationdialog_close);
		colose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		praise.setOnClickListener(new ViewOnCheck(true));
		comments.setOnClickListener(new ViewOnCheck(true));
		badreview.setOnClickListener(new ViewOnCheck(true));
		Submit.setOnClickListener(new ViewOnCheck(false));
		cancel.setOnClickListener(new ViewOnCheck(false));
		// The simulated tap runs the grade handler, so praise starts highlighted and level is "5"
		// before the user touches anything.
		praise.performClick();
	}

	/**
	 * Puts all three grade buttons back to their unselected gray look and resets level to "5"; the
	 * grade handler calls it first so that only the tapped button ends up highlighted.
	 */
	private void Ini() {
		Utility.SetDrawableBgColor(ThisActivity, praise, R.color.white,
				R.color.gary_dd);
		Utility.SetDrawableBgColor(ThisActivity, comments, R.color.white,
				R.color.gary_dd);
		Utility.SetDrawableBgColor(ThisActivity, badreview, R.color.white,
				R.color.gary_dd);
		praise.setTextColor(getResources().getColor(R.color.text_gray));
		comments.setTextColor(getResources().getColor(R.color.text_gray));
		badreview.setTextColor(getResources().getColor(R.color.text_gray));
		level="5";
	}

	private void GetIntentData() {
		order_id = getIntent().getStringExtra("order_id");
	}

	/**
	 * One listener class for two roles: type true handles grade buttons and type false handles
	 * submit and cancel; a view id from the other role falls to default and does nothing.
	 */
	private class ViewOnCheck implements View.OnClickListener {
		boolean type = false;

		private ViewOnCheck(boolean Type) {
			type = Type;
		}

		@Override
		public void onClick(View v) {
			if (type) {
				Ini();
				switch (v.getId()) {
				case R.id.dialog_evalutaion_praise:
					praise.setTextColor(getResources().getColor(R.color.white));
					Utility.SetDrawableBgColor(ThisActivity, praise,
							R.color.service_title_pink,
							R.color.service_title_pink);
					level="5";
					break;
				case R.id.dialog_evalutaion_comments:
					comments.setTextColor(getResources()
							.getColor(R.color.white));
					Utility.SetDrawableBgColor(ThisActivity, comments,
							R.color.service_order_btn_yellow,
							R.color.service_order_btn_yellow);
					level="3";
					break;
				case R.id.dialog_evalutaion_badreview:
					badreview.setTextColor(getResources()
							.getColor(R.color.white));
					Utility.SetDrawableBgColor(ThisActivity, badreview,
							R.color.gary_dd, R.color.gary_dd);
					level="1";
					break;
				default:
					break;
				}
			} else {
				switch (v.getId()) {
				case R.id.myorder_dialog_submit:
					// Sends the current grade and the trimmed text; empty text is still sent, as
					// an empty content value.
					ServiceEvaluation(level, etcontent.getText().toString().trim());
					break;
				case R.id.myorder_dialog_cancel:
					ThisActivity.finish();
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * 订单评价
	 */
	private void ServiceEvaluation(String level,String content) {
		MyTask mTask = new MyTask();
		// Only content is URL-encoded; order_id and level are appended as they are, so a missing
		// order_id extra becomes the text "null" in the body.
		String strpost = "&order_id=" + order_id + "&level=" + level
				 + "&content=" + encodeParam(content);
		mTask.SetPostData(strpost);
		mTask.request.setId(223);
		final String Url = "https://app.example/?m=app&c=service&a=service_evaluation"
				+ AppUtility.NTEPARAMETER(ThisActivity);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, ThisActivity);
	}

	/**
	 * UTF-8 is a charset every Java runtime must support, so the checked exception is only
	 * rethrown unchecked; for example "好 ok" encodes to "%E5%A5%BD+ok".
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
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
			// When the status is false, the message is shown but the dialog stays open, so the
			// user can submit again.
			if (request.getId() == 223) {// 服务订单评价
				if ( SETJSON.basebean != null) {
					ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
					if(SETJSON.basebean.getStatus())
						finish();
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
