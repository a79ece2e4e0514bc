/*
 * A dialog-style screen for sending feedback: a contact field that is required and an optional
 * message. Submitting shows a loading dialog and posts both fields through MyTask with request id
 * 173. The response returns to UIRefresh, which hides the dialog, parses it with
 * SETJSON.JSONResolveNew and shows the server's message. The screen closes only when the server
 * reports success.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;
import java.util.LinkedHashMap;
import java.util.Map;

public class DialogJianyiActivity extends BaseActivity implements HandlerCallback{
	LinearLayout reservation_lin1;
	Button submit;
	EditText remark,phone;
	private Dialog mydialog;
	ImageView close;
	private HandlerCustom LoadDataHandler;
	/**
	 * Screen size in pixels, read once in onCreate. Only the width is used for sizing.
	 */
	int screenWidth =0;
	int screenHeight =0;
	private String location;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_jianyi);
		phone = (EditText) findViewById(R.id.jianyixiang_qq);
		remark = (EditText) findViewById(R.id.jianyixiang_remark);
		submit = (Button) findViewById(R.id.jianyixiang_submit);
		close = (ImageView) findViewById(R.id.jianyixiang_close);
		reservation_lin1=(LinearLayout) findViewById(R.id.jianyixiang_lin1);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Set in onCreate, before the first layout pass. Example: a 1080-pixel-wide screen gives a
		// height of 1080 and a width of (1080/5)*4 = 864, with the integer division done first.
		ViewGroup.LayoutParams pare=reservation_lin1.getLayoutParams();		
		pare.height=screenWidth;
		pare.width=(screenWidth/5)*4;
		LoadDataHandler = new HandlerCustom(this);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A contact that is blank after trimming sends nothing.
				if(phone.getText().toString().trim().equals("")){
					ToastUtil.showToast(DialogJianyiActivity.this, "联系方式不能为空！");
				}else{
					// PostFeedback calls MyDialog again, which is harmless because the dialog is
					// only shown when hidden.
					MyDialog();
					PostFeedback(phone.getText().toString().trim(),remark.getText().toString().trim());
				}
			}
		});
	}

	/**
	 * 意见反馈
	 * 
	 * @param contact
	 * @param content
	 */
	private void PostFeedback(String contact, String content) {
		MyDialog();
		MyTask mTask = new MyTask();
		// LinkedHashMap keeps the insertion order: dosubmit, contact, content.
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("dosubmit", "1");
		entities.put("contact", contact);
		entities.put("content", content);
		mTask.SetPostData(entities);
		// UIRefresh matches on id 173 to handle this reply.
		mTask.request.setId(173);
		String Url="https://app.example/index.php?m=app&c=homepage&a=advise"+AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// The dialog is cancelled only while the activity is not finishing.
		if(mydialog!=null){
			if(mydialog.isShowing()){
				if(ThisActivity!=null&&!ThisActivity.isFinishing())
					mydialog.cancel();
			}
		}
		// Responses with id 256 leave AppUtility's shared dialog open.
		if (request.getId() != 256) {AppUtility.DialogClose();}
		if (request.isOpStatus()) {
			try{
				SETJSON.JSONResolveNew(this,request);
				}catch(WebDataException e){
					e.printStackTrace();
				}
				if(request.getId()==173){
					ToastUtil.showToast(this, SETJSON.basebean.getMsg());
					// Only a success status closes the screen. Otherwise the message is shown and
					// the inputs stay for another try.
					if(SETJSON.basebean.getStatus()){
						finish();
					}
				}
		}else{
			// A failed request keeps the screen open with the typed text intact.
			ToastUtil.showToast(this, "网络异常！");
		}
	}
	
	/**
	 * 加载动画
	 */
	private void MyDialog(){
		// Created on first use and reused. It is shown only when hidden, so double calls do not
		// stack.
		if (mydialog == null) {
			mydialog =AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}
	} 
}
