/*
 * Logs in with phone number, password and area code, then chains a second request for the chat
 * account. A successful login reply (id 169) marks the app as logged in, rebinds the push token
 * and asks for the chat id (224). The 224 reply stores the chat id and password and logs the tab
 * host into chat before the screen closes. The screen reuses the forgot-password layout,
 * relabelling and hiding parts of it.
 */
package com.solvelix.koreacosmetic.My;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.MainActivityTabHost;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

/**
 * 登录：手机号（区号）与密码，登录后与注册相同地更新推送信息并登录聊天
 */
public class LoginActivity extends BaseActivity implements HandlerCallback {

	EditText reg_tx_phoneid, reg_ed_phone, reg_ed_password;
	TextView reg_tx_areaitem;
	Button reg_btn_login;
	private HandlerCustom LoadDataHandler;
	private Dialog mydialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_forgopassword);
		Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.login));
		LoadDataHandler = new HandlerCustom(this);
		reg_tx_areaitem = (TextView) findViewById(R.id.reg_tx_areaitem);
		reg_tx_phoneid = (EditText) findViewById(R.id.reg_tx_phoneid);
		reg_ed_phone = (EditText) findViewById(R.id.reg_ed_phone);
		reg_ed_password = (EditText) findViewById(R.id.reg_ed_password);
		// The layout's forgot-password button serves as the login button; its label is changed
		// next, and the verification code row is hidden.
		reg_btn_login = (Button) findViewById(R.id.reg_btn_forgopassword);
		reg_btn_login.setText(getResources().getString(R.string.login));
		findViewById(R.id.reg_linear_code).setVisibility(View.GONE);
		Button register = (Button) findViewById(R.id.btn_titleMesg_submit);
		register.setText(getResources().getString(R.string.Registration));
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening registration finishes this screen, so Back from registration does not
				// return to login.
				startActivity(new Intent(ThisActivity, RegistrationActivity.class));
				finish();
			}
		});
		TextView forgot = (TextView) findViewById(R.id.reg_tx_agreement);
		forgot.setText("忘记密码？");
		forgot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ThisActivity, ForgotPasswordActivity.class));
			}
		});
		findViewById(R.id.my_forgopassword_toplinear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 is matched in onActivityResult, which accepts only result code 2.
				startActivityForResult(new Intent(ThisActivity, AreaCodeActivity.class), 1);
			}
		});
		reg_btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = reg_ed_phone.getText().toString().trim();
				String password = reg_ed_password.getText().toString().trim();
				if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(password)) {
					ToastUtil.showToast(ThisActivity, "帐号或密码不得为空");
					return;
				}
				String area = reg_tx_phoneid.getText().toString();
				// The area code field loses its first character before sending, so +82 becomes 82;
				// an empty field sends an empty code.
				LoginByPhone(phone, password, StringUtils.isEmpty(area) ? "" : area.substring(1, area.length()));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == 2) {
			reg_tx_areaitem.setText((String) data.getExtras().get("country"));
			reg_tx_phoneid.setText((String) data.getExtras().get("areacode"));
		}
	}

	// 登录
	private void LoginByPhone(String phone_number, String password, String code) {
		// The loading dialog is created once and reused on later attempts.
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
		}
		mydialog.show();
		MyTask mTask = new MyTask();
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("dosubmit", "1");
		entities.put("mobile_phone", phone_number);
		entities.put("password", password);
		entities.put("type", "1");
		entities.put("area_code", code);
		mTask.SetPostData(entities);
		// Id 169 is how UIRefresh tells this login reply apart from the chat id reply.
		mTask.request.setId(169);
		String Url = "https://app.service.example/index.php?m=app&c=user&a=login" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// The isShowing test matters for the second reply, which arrives after the dialog has
		// already closed.
		if (mydialog != null && mydialog.isShowing() && !isFinishing()) {
			mydialog.cancel();
		}
		if (!request.isOpStatus()) {
			ToastUtil.showToast(ThisActivity, request.getErrorMsg());
			return;
		}
		try {
			SETJSON.JSONResolveNew(ThisActivity, request);
		} catch (WebDataException e) {
			e.printStackTrace();
			// If the chat id reply cannot be parsed the screen still closes, since login itself
			// has already succeeded.
			if (request.getId() == 224) {
				finish();
			}
			return;
		}
		if (SETJSON.basebean == null) {
			return;
		}
		if (request.getId() == 169) {
			// The server message is shown whether or not login succeeded; on failure nothing else
			// happens, and the user can retry.
			ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
			if (SETJSON.basebean.getStatus()) {
				MyApplication.applicationContext.islogin = true;
				// Login state is set in three places here, the application flag,
				// MyTask.iswithSession and the saved ISLogin value, before the follow-up requests
				// go out.
				MyTask.iswithSession = true;
				AppUtility.SaveJson("true", ThisActivity, "ISLogin");
				UpdateUserIDChanelID(ThisActivity);// 更新推送信息
				// Its reply comes back to this UIRefresh with id 224 through the same handler.
				AppUtility.RequestNetWorkData("https://app.service.example/?m=app&c=chat&a=chat_id"
						+ AppUtility.NTEPARAMETER(ThisActivity), 224, LoadDataHandler, ThisActivity, false, false);
			}
		} else if (request.getId() == 224) {
			if (SETJSON.chatuseraccount != null && SETJSON.chatuseraccount.getStatus()) {
				String id = SETJSON.chatuseraccount.getData().getChat_id();
				String psw = SETJSON.chatuseraccount.getData().getPassword();
				SharedPreferencesOperations.SaveIni("ChatID", id, ThisActivity);
				SharedPreferencesOperations.SaveIni("ChatPSW", psw, ThisActivity);
				// Chat login happens only if the main tab activity exists; otherwise the id and
				// password are just saved in preferences.
				if (MainActivityTabHost.ThisActivity != null) {
					((MainActivityTabHost) MainActivityTabHost.ThisActivity).Login(id, psw);
				}
			}
			// This finish runs whether or not the chat account was returned.
			finish();
		}
	}

	/**
	 * 帐号信息变更（登录、修改或找回密码）后，把本机推送 token 重新绑定到当前用户
	 */
	public static void UpdateUserIDChanelID(Activity activity) {
		MyTask mTask = new MyTask();
		// user_id is filled from the value saved under token and sent as a raw form string rather
		// than a map.
		mTask.SetPostData("&dosubmit=1" + "&user_id=" + AppUtility.GetJson(activity, "token"));
		mTask.request.setId(112);
		String Url = "https://app.service.example/?m=app&c=push&a=receive_info" + AppUtility.NTEPARAMETER(activity);
		mTask.request.setUrl(Url);
		// No handler is passed, and nothing here reads the id 112 reply.
		mTask.execute(Url, null, activity);
	}
}
