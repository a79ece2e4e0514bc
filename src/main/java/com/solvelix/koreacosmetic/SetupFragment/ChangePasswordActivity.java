/*
 * Changes the password from two fields, and the submit button is enabled only while both hold 6 to
 * 20 characters. A click posts the trimmed old and new passwords with request id 168. UIRefresh
 * closes the loading dialog and has SETJSON parse the reply into SETJSON.basebean. On success it
 * sets result 1, finishes, and calls LoginActivity.UpdateUserIDChanelID. The server's message is
 * shown as a toast whether or not the change succeeded.
 */
package com.solvelix.koreacosmetic.SetupFragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;

/**
 * 修改密码的界面
 *
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener,TextWatcher,HandlerCallback {
	/**
	 * Created on first use by MyDialog and reused for later submits; UIRefresh cancels it.
	 */
	private Dialog mydialog;
	private HandlerCustom LoadDataHandler;
	EditText old_pw;
	EditText new_pw;
	Button submit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changpassword);
		LoadDataHandler = new HandlerCustom(ChangePasswordActivity.this);
		old_pw=(EditText)this.findViewById(R.id.change_old_pw);
		new_pw=(EditText)this.findViewById(R.id.change_new_pw);
		submit=(Button)this.findViewById(R.id.change_submit);
		
		
		
		submit.setOnClickListener(this);
		// Starts disabled because both fields start empty; onTextChanged enables it once both
		// lengths are valid.
		submit.setEnabled(false);
		submit.setBackgroundResource(R.drawable.text_gray);
		
		
		// Both fields share one watcher, so onTextChanged rechecks both lengths whichever field
		// changed.
		old_pw.addTextChangedListener(this);
		new_pw.addTextChangedListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_submit://提交按钮

			// Uses the same 6-to-20 inclusive rule as onTextChanged. A 5- or 21-character entry
			// gets the format toast instead of a request.
			if (!(old_pw.getText().toString().length()<6||old_pw.getText().toString().length()>20||new_pw.getText().toString().length()<6||new_pw.getText().toString().length()>20)) {

				ChangePassword(old_pw.getText().toString().trim(), new_pw.getText().toString().trim());
			}else {
				ToastUtil.showToast(ThisActivity, "密码或新密码格式不正确！");
			}
			
			break;

		default:
			break;
		}
	}
	/**
	 * 修改密码
	 * @param old_pwd
	 * @param new_pwd
	 */
	private void ChangePassword(String old_pwd,String new_pwd) {
		MyDialog();
		MyTask mTask=new MyTask();
		// LinkedHashMap keeps insertion order, so the fields stay in the order dosubmit, pwd,
		// new_pwd.
		Map<String, String> entities = new LinkedHashMap<String, String>();  //dosubmit=1&pwd=1111111&new_pwd=p22222
		entities.put("dosubmit", "1");
		entities.put("pwd", old_pwd);
		entities.put("new_pwd", new_pwd);
		mTask.SetPostData(entities);
		// UIRefresh acts only on replies whose id is 168.
		mTask.request.setId(168);
		String Url = "https://app.shop.example/index.php?m=app&c=user&a=chang_pwd"+AppUtility.NTEPARAMETER(ChangePasswordActivity.this);
		mTask.request.setUrl(Url);
		mTask.execute(Url,LoadDataHandler,ChangePasswordActivity.this);
		
	}
	

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (old_pw.getText().toString().length()<6||old_pw.getText().toString().length()>20||new_pw.getText().toString().length()<6||new_pw.getText().toString().length()>20) {
			submit.setEnabled(false);
			submit.setBackgroundResource(R.drawable.text_gray);
		}else {
			submit.setEnabled(true);
			submit.setBackgroundResource(R.drawable.chick_btn_bg_pink);
		}
	}
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// The dialog is cancelled only while it is showing and the activity is not finishing.
		if (mydialog!=null&&mydialog.isShowing()) {
			if(ThisActivity!=null&&ThisActivity.isFinishing()==false){
			mydialog.cancel();
			}
		}
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(ChangePasswordActivity.this, request);
			} catch (WebDataException e) {
				e.printStackTrace();
			}
			
			if (request.getId() == 168) {
				// With no parsed bean, the method returns without a toast.
				if (SETJSON.basebean == null) {
					return;
				}
				if (SETJSON.basebean.getStatus()) {
					
					Intent aIntent=new Intent();
					
					setResult(1);
					
					finish();
					// finish() only schedules teardown, so ThisActivity can still be passed here.
					LoginActivity.UpdateUserIDChanelID(ThisActivity);
				}
				ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
			}
		}
	}
	
	private void MyDialog() {
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}
	}

}
