/*
 * Recovers a password by phone. GetVerificationCode posts a phone number to ask for an SMS code
 * (id 167), and FindPasswordByPhone posts the code and a new password (id 168). UIRefresh closes
 * the loading dialog, has SETJSON parse the reply into SETJSON.basebean, and shows its message as
 * a toast. A successful 167 reply starts a 60-second MyCount on the captcha button, while a failed
 * one re-enables the button. A successful 168 reply sets result 1, finishes, and calls
 * LoginActivity.UpdateUserIDChanelID.
 */
package com.solvelix.koreacosmetic.SetupFragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener,TextWatcher,HandlerCallback{
	private HandlerCustom LoadDataHandler;
	private Dialog mydialog;
	EditText reg_ed_phone,reg_ed_captcha,reg_ed_password;
	Button reg_btn_captcha,reg_btn_submit;	
	/**
	 * At most one countdown runs. It is cancelled before a new one starts and in onDestroy, so no
	 * tick writes to the button after the screen is gone.
	 */
	private MyCount mc;
	
	@Override
	protected void onDestroy() {
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_find_login);
		LoadDataHandler = new HandlerCustom(ForgotPasswordActivity.this);
		Utility.Titleini(ThisActivity, 101011,"找回密码");
	}
	
	
	private void GetVerificationCode(String mobile_phone){
		
		
		MyDialog();
		MyTask mTask=new MyTask();
		// The body is a pre-joined string with a leading &, so phone 12345 gives
		// "&dosubmit=1&mobile_phone=12345".
		String strpost="&dosubmit=1&mobile_phone="+mobile_phone;
		mTask.SetPostData(strpost);
		mTask.request.setId(167);
		String Url = "https://app.shop.example/index.php?m=app&c=user&a=get_sms_verifycode"+AppUtility.NTEPARAMETER(ForgotPasswordActivity.this);
		mTask.request.setUrl(Url);
		mTask.execute(Url,LoadDataHandler,ForgotPasswordActivity.this);
	}
	
	private void FindPasswordByPhone(String verify_code,String password){
		
		
		MyDialog();
		MyTask mTask=new MyTask();
		
		// The phone number is not part of this body. For example, code 1234 and password abc123
		// give "&dosubmit=1&verify_code=1234&password=abc123&type=1".
		String strpost="&dosubmit=1&verify_code="+verify_code+"&password="+password+"&type=1";
		mTask.SetPostData(strpost);
		mTask.request.setId(168);
		String Url = "https://app.shop.example/index.php?m=app&c=user&a=find_pwd"+AppUtility.NTEPARAMETER(ForgotPasswordActivity.this);
		mTask.request.setUrl(Url);
		mTask.execute(Url,LoadDataHandler,ForgotPasswordActivity.this);
		
	}

	@Override
	public void onClick(View v) {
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
		
		// Submit is enabled only when the captcha, phone and password fields are all non-empty
		// according to StringUtils.isEmpty.
		if (StringUtils.isEmpty(reg_ed_captcha.getText().toString())||StringUtils.isEmpty(reg_ed_phone.getText().toString())||StringUtils.isEmpty(reg_ed_password.getText().toString())) {
			reg_btn_submit.setEnabled(false);
			reg_btn_submit.setBackgroundResource(R.drawable.text_gray);
		}else {
			reg_btn_submit.setEnabled(true);
			reg_btn_submit.setBackgroundResource(R.drawable.chick_btn_bg_pink);
		}
		
	}
	
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if (mydialog!=null&&mydialog.isShowing()) {
			if(ThisActivity!=null&&ThisActivity.isFinishing()==false){
			mydialog.cancel();
			}
		}
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(ForgotPasswordActivity.this, request);
			} catch (WebDataException e) {
				// A parse failure resets the captcha button to its first label so that another
				// code can be requested.
				reg_btn_captcha.setEnabled(true);
				reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
				reg_btn_captcha.setText("获取验证码");
				reg_btn_captcha.setTextSize(14);
				e.printStackTrace();
			}
			
			if (request.getId() == 167) {
				if (SETJSON.basebean == null) {
					return;
				}
				// The message is shown before the status check, so it appears on success and
				// failure alike.
				ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
				if (SETJSON.basebean.getStatus()) {
					if (mc != null) {
						mc.cancel();
					}
					// Runs 60,000 ms in 1,000 ms steps, so onTick updates the label about once a
					// second until onFinish.
					mc = new MyCount(60 * 1000, 1000);
					mc.start();
				}else {
					reg_btn_captcha.setEnabled(true);
					reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
					reg_btn_captcha.setText("获取验证码");
					reg_btn_captcha.setTextSize(14);
				}
			}
			if (request.getId() == 168) {
				if (SETJSON.basebean == null) {
					return;
				}
				if (SETJSON.basebean.getStatus()) {
					
					Intent aIntent=new Intent();
					
					setResult(1);
					
					finish();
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
	
	/**
	 * A non-static inner class, so its callbacks can reach reg_btn_captcha. onTick shows the
	 * seconds left, and onFinish re-enables the button with the label 再次发送.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			reg_btn_captcha.setEnabled(true);
			reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
			reg_btn_captcha.setText("再次发送");
			reg_btn_captcha.setTextSize(14);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The cast applies before the division, and the division truncates, so 59,400 ms left
			// shows as 59 seconds.
			int time=(int) millisUntilFinished/1000;
			reg_btn_captcha.setText(time+"秒后可以重发");
			reg_btn_captcha.setTextSize(14);
		}

	}

}
