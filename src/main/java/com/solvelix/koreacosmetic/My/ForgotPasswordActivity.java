/*
 * Runs the password-recovery screen: the user enters a phone number and area code, requests an SMS
 * verification code, then submits the code with a new password. Button listeners check the input
 * and start POST requests through MyTask, each tagged with a request id. The replies come back to
 * UIRefresh through LoadDataHandler. A shared TextWatcher enables the submit button only while the
 * fields are complete, and the Isfirst flag it keeps lets the key listener protect the leading "+"
 * of the area code. A successful code request starts a 60-second MyCount countdown that locks the
 * captcha button until it finishes, and onDestroy cancels it.
 */
package com.solvelix.koreacosmetic.My;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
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

import java.util.LinkedHashMap;
import java.util.Map;

public class ForgotPasswordActivity extends BaseActivity implements HandlerCallback {
	/**
	 * Routes finished requests back to UIRefresh on this activity; it is created in onCreate
	 * before any request can be sent.
	 */
	private HandlerCustom LoadDataHandler;
	LinearLayout toplinear, codelinear;
	EditText reg_ed_phone, reg_ed_password, reg_ed_code, reg_tx_phoneid;
	TextView reg_tx_agreement, reg_tx_areaitem;
	Button reg_btn_captcha, reg_btn_forgopassword;
	/**
	 * One loading dialog, reused by MyDialog and cancelled in UIRefresh.
	 */
	private Dialog mydialog;
	/**
	 * True while the area-code field holds at most one character, so the key listener swallows
	 * deletes; textWatcher updates it on every edit of any watched field.
	 */
	private boolean Isfirst = false;
	/**
	 * Countdown for the resend lock; null until the first successful code request.
	 */
	private MyCount mc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_forgopassword);
		LoadDataHandler = new HandlerCustom(this);
		Utility.Titleini(ThisActivity, 101011, "找回密码");
		// Ini must run before IniControlEvent because the listeners use the views it looks up.
		Ini();
		IniControlEvent();
	}

	private void IniControlEvent() {
		reg_btn_captcha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the length is checked: any trimmed input of 11 or more characters passes.
				if (reg_ed_phone.getText().toString().trim().length() < 11) {
					ToastUtil.showToast(ThisActivity, "手机号码格式不正确");
				} else {
					// The button is disabled before the request so it can't be tapped twice;
					// UIRefresh or MyCount.onFinish enables it again.
					reg_btn_captcha.setEnabled(false);
					reg_btn_captcha.setBackgroundResource(R.drawable.text_gray);
					GetVerificationCode(reg_ed_phone.getText().toString()
							.trim());
				}
			}
		});
		reg_btn_forgopassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(reg_ed_phone.getText().toString())
						|| StringUtils.isEmpty(reg_ed_password.getText()
								.toString())) {
					ToastUtil.showToast(ThisActivity, "手机或密码不得为空");
				} else {
					if (reg_ed_phone.getText().length() < 11) {
						ToastUtil.showToast(ThisActivity, "手机号码格式不正确");
					} else {
						if (StringUtils.isEmpty(reg_ed_code.getText()
								.toString())) {
							ToastUtil.showToast(ThisActivity, "验证码不得为空");
						} else {
							// substring(1, ...) drops the first character of the area-code field,
							// the "+" that the key listener keeps, so "+82" is sent as "82".
							FindPasswordByPhone(reg_ed_code.getText().toString()
									.trim(), reg_ed_password.getText()
									.toString().trim(), reg_tx_phoneid.getText()
									.toString().substring(1, reg_tx_phoneid.getText().toString().length()));
						}
					}
				}
			}
		});
	}

	/**
	 * Posts the phone number as form data; the reply reaches UIRefresh with id 167.
	 */
	private void GetVerificationCode(String mobile_phone) {
		MyDialog();
		MyTask mTask = new MyTask();
		String strpost = "&dosubmit=1&mobile_phone=" + mobile_phone;
		mTask.SetPostData(strpost);
		mTask.request.setId(167);
		String Url = "https://app.shop.example/index.php?m=app&c=user&a=get_sms_verifycode" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	// 忘记密码
	private void FindPasswordByPhone(String verify_code, String password,
			String area_code) {
		MyDialog();
		MyTask mTask = new MyTask();
		// LinkedHashMap keeps the form fields in insertion order; the reply reaches UIRefresh with
		// id 168.
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("dosubmit", "1");
		entities.put("verify_code", verify_code);
		entities.put("password", password);
		entities.put("type", "1");
		entities.put("area_code", area_code);
		mTask.SetPostData(entities);
		mTask.request.setId(168);
		String Url = "https://app.shop.example/index.php?m=app&c=user&a=find_pwd" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	private void Ini() {
		toplinear = (LinearLayout) findViewById(R.id.my_forgopassword_toplinear);
		codelinear = (LinearLayout) findViewById(R.id.reg_linear_code);
		reg_tx_areaitem = (TextView) findViewById(R.id.reg_tx_areaitem);
		reg_tx_phoneid = (EditText) findViewById(R.id.reg_tx_phoneid);
		reg_ed_phone = (EditText) findViewById(R.id.reg_ed_phone);
		reg_ed_password = (EditText) findViewById(R.id.reg_ed_password);
		reg_ed_code = (EditText) findViewById(R.id.reg_ed_code);
		reg_btn_captcha = (Button) findViewById(R.id.reg_btn_captcha);
		reg_btn_forgopassword = (Button) findViewById(R.id.reg_btn_forgopassword);
		reg_tx_agreement = (TextView) findViewById(R.id.reg_tx_agreement);
		Utility.SetDrawableBgColor(ThisActivity, reg_tx_phoneid,
				R.color.white, R.color.gray);
		Utility.SetDrawableBgColor(ThisActivity, reg_ed_phone,
				R.color.white, R.color.gray);
		Utility.SetDrawableBgColor(ThisActivity, reg_ed_password,
				R.color.white, R.color.gray);
		Utility.SetDrawableBgColor(ThisActivity, reg_ed_code,
				R.color.white, R.color.gray);
		Utility.SetDrawableBgColor(ThisActivity, reg_btn_captcha,
				R.color.service_order_btn_yellow, R.color.gray);
		// The submit button starts with gray in both color slots; textWatcher switches it to pink
		// once the form is complete.
		Utility.SetDrawableBgColor(ThisActivity, reg_btn_forgopassword,
				R.color.gray, R.color.gray);
		EditextWacth();
	}

	private void EditextWacth() {
		// One watcher is shared by all four fields, so the submit state is worked out again
		// whichever field changes.
		reg_ed_phone.addTextChangedListener(textWatcher);
		reg_ed_password.addTextChangedListener(textWatcher);
		reg_ed_code.addTextChangedListener(textWatcher);
		reg_tx_phoneid.addTextChangedListener(textWatcher);
		reg_tx_phoneid.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Keep the leading "+" from being deleted
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					// Returning true consumes the delete key, so while the field holds only "+"
					// (Isfirst true) the delete is swallowed; otherwise it goes through.
					return Isfirst;
				}
				return false;
			}
		});
	}

	/**
	 * Set up when the activity is constructed, so it is non-null by the time Ini registers it in
	 * onCreate.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void afterTextChanged(Editable s) {
			// Example: "+" has length 1, so Isfirst becomes true; "+8" has length 2, and deletes
			// are allowed again.
			if (reg_tx_phoneid.getText().toString().length() > 1) {
				Isfirst = false;
			} else {
				Isfirst = true;
			}
			// Submit stays disabled if the phone or password is empty, the area code is only "+",
			// or the password is shorter than 6 characters, as with "abc12".
			if (reg_ed_phone.getText().toString().equals("")
					|| reg_ed_password.getText().toString().equals("")
					|| reg_tx_phoneid.getText().toString().equals("+")
					|| reg_ed_password.getText().toString().length() < 6) {
				reg_btn_forgopassword.setEnabled(false);
				Utility.SetDrawableBgColor(ThisActivity, reg_btn_forgopassword,
						R.color.gray, R.color.gray);
			} else {
				// The code field counts only while its row is shown: VISIBLE needs a code, GONE
				// needs none, and INVISIBLE keeps the button disabled.
				if (codelinear.getVisibility() == View.VISIBLE) {
					if (reg_ed_code.getText().toString().equals("")) {
						reg_btn_forgopassword.setEnabled(false);
						Utility.SetDrawableBgColor(ThisActivity,
								reg_btn_forgopassword, R.color.gray,
								R.color.gray);
					} else {
						reg_btn_forgopassword.setEnabled(true);
						Utility.SetDrawableBgColor(ThisActivity,
								reg_btn_forgopassword, R.color.service_title_pink,
								R.color.gray);
					}
				} else if (codelinear.getVisibility() == View.GONE) {
					reg_btn_forgopassword.setEnabled(true);
					Utility.SetDrawableBgColor(ThisActivity,
							reg_btn_forgopassword, R.color.service_title_pink,
							R.color.gray);
				} else {
					reg_btn_forgopassword.setEnabled(false);
					Utility.SetDrawableBgColor(ThisActivity,
							reg_btn_forgopassword, R.color.gray, R.color.gray);
				}
			}
		}
	};

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Replies with id 256 leave both loading dialogs open; every other reply closes them.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
			if (mydialog != null && mydialog.isShowing()) {
				mydialog.cancel();
			}
		}
		if (request.isOpStatus()) {
			try {
				// If parsing throws, the captcha button is reset whatever the request was, and the
				// checks below still run against SETJSON.basebean.
				SETJSON.JSONResolveNew(this, request);
			} catch (WebDataException e) {
				reg_btn_captcha.setEnabled(true);
				reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
				reg_btn_captcha.setText("获取验证码");
				reg_btn_captcha.setTextSize(14);
				e.printStackTrace();
			}
			if (request.getId() == 167) {
				if (SETJSON.basebean == null)
					return;
				ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
				if (SETJSON.basebean.getStatus()) {
					// Locks the captcha button for 60000 ms, ticking once per second.
					mc = new MyCount(60000, 1000);
					mc.start();
				} else {
					reg_btn_captcha.setEnabled(true);
					reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
					reg_btn_captcha.setText("获取验证码");
					reg_btn_captcha.setTextSize(14);
				}
			}
			if (request.getId() == 168) {
				if (SETJSON.basebean == null)
					return;
				if (SETJSON.basebean.getStatus()) {
					new Intent();
					// Result code 1 reports success to the caller; finish is called first, and the
					// lines after it still run before the activity is torn down.
					setResult(1);
					finish();
					LoginActivity.UpdateUserIDChanelID(ThisActivity);
				}
				// The server message is shown whether the reset succeeded or not.
				ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
			}
		} else if (request.getId() == 167) {
			// A failed code request unlocks the button so the user can retry; a failed reset
			// request changes nothing here.
			reg_btn_captcha.setEnabled(true);
			reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
			reg_btn_captcha.setText("获取验证码");
			reg_btn_captcha.setTextSize(14);
		}
	}

	/**
	 * Shows the remaining seconds on the captcha button and unlocks it on finish; because it
	 * changes views, it must be cancelled when the activity ends.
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
			// The cast applies before the division, and integer division truncates, so 45300 ms
			// shows 45.
			int time = (int) millisUntilFinished / 1000;
			reg_btn_captcha.setText(time + "秒后可以重发");
			reg_btn_captcha.setTextSize(14);
		}
	}

	/**
	 * Creates the dialog once on first use and shows it only if it is hidden, so back-to-back
	 * requests share one dialog.
	 */
	private void MyDialog() {
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops later onTick and onFinish calls from touching the views of a destroyed
		// activity.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}
}
