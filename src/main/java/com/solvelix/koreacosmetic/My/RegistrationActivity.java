/*
 * Registers a user by phone number. The user picks an area code in AreaCodeActivity, asks for an
 * SMS code, then submits phone, code, password and area code. Each request runs through MyTask
 * with LoadDataHandler, and UIRefresh handles every response by its request id: 167 for the code,
 * 168 for registration, 169 for the follow-up login and 224 for the chat account. After
 * registration succeeds, the screen logs in with the same credentials, sends push info, fetches
 * the chat account and signs in to chat. A shared loading dialog is opened by each request, and a
 * text watcher decides when the register button is enabled.
 */
package com.solvelix.koreacosmetic.My;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.NetUtils;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.BaseWebActivity;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.Home.HomeFragment;
import com.solvelix.koreacosmetic.System.DialogLoginActivity;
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
 * 注册
 * 
 */
public class RegistrationActivity extends BaseActivity implements HandlerCallback 
{

	EditText reg_tx_phoneid,reg_ed_phone,reg_ed_password,reg_ed_code;
	TextView reg_tx_areaitem,reg_tx_agreement;
	Button reg_btn_captcha,reg_btn_forgopassword;//验证码，注册
	
	private HandlerCustom LoadDataHandler;
	/**
	 * Static flag that outlives this screen. onCreate resets it to false, and it becomes true only
	 * after registration succeeds, just before finish().
	 */
	public static boolean isfromme=false; 
	LinearLayout toplinear,codelinear;
	private Dialog mydialog;
	/**
	 * Result Intent from AreaCodeActivity, set in onActivityResult. The register click reads its
	 * "areacode" extra to decide whether a verification code is required.
	 */
	Intent hdata;
	/**
	 * Resend countdown, started only after the code request succeeds and cancelled in onDestroy.
	 */
	private MyCount mc;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_forgopassword);
        Utility.Titleini(ThisActivity, 101011, getResources().getString(R.string.Registration));
        LoadDataHandler = new HandlerCustom(this);
        isfromme=false;
        Ini();
        IniControlEvent();
    }
    private void IniControlEvent() 
    {
    	reg_btn_captcha.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				// The button stays disabled until the request fails, parsing fails, the server
				// rejects it, or the countdown finishes.
				reg_btn_captcha.setEnabled(false);
				reg_btn_captcha.setBackgroundResource(R.drawable.text_gray);
				//获取验证码
				GetVerificationCode(reg_ed_phone.getText().toString().trim());
			}
		});
    	reg_btn_forgopassword.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				if (!StringUtils.isEmpty(reg_ed_phone.getText().toString().trim())
						&& !StringUtils.isEmpty(reg_ed_password.getText().toString().trim())) 
				{
					
					// A code is demanded only for "+86", the only area code for which
					// onActivityResult keeps the code row visible.
					if (StringUtils.isEmpty(reg_ed_code.getText().toString().trim())&&hdata.getExtras().get("areacode").equals("+86"))
					{
						ToastUtil.showToast(ThisActivity, "验证码不得为空");
					} 
					else 
					{
						// Strips the first character of the area-code field, the leading "+", so
						// "+86" is sent as "86". An empty field sends "".
						RegisterPhone(reg_ed_phone.getText().toString(),reg_ed_code.getText().toString().trim()
								,reg_ed_password.getText().toString().trim(),StringUtils.isEmpty(reg_tx_phoneid.getText().toString())?"":reg_tx_phoneid.getText().toString()
								.substring(1, reg_tx_phoneid.getText().toString().length()));
					}
				} else {
					ToastUtil.showToast(ThisActivity, "帐号或密码不得为空");
				}
			}
		});
    
    	
    }
   //注册帐号
	private void RegisterPhone(String mobile_phone, String verify_code, String password, String area_code) 
	{
		MyDialog();
		MyTask mTask = new MyTask();
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("dosubmit", "1");
		entities.put("mobile_phone", mobile_phone);
		entities.put("verify_code", verify_code);
		entities.put("password", password);
		entities.put("type", "1");
		entities.put("area_code", area_code);
		mTask.SetPostData(entities);
		// Id 168 routes the response to the registration branch of UIRefresh.
		mTask.request.setId(168);
		String Url="https://app.service.example/index.php?m=app&c=user&a=register"+AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	//获取验证码
	private void GetVerificationCode(String phoneNum) 
	{
		MyDialog();
		MyTask mTask = new MyTask();
		String strpost="&dosubmit=1"+"&mobile_phone=" + phoneNum+"&from=" + "register";	
		mTask.SetPostData(strpost);
		// Id 167 routes the response to the branch that starts the countdown or re-enables the
		// button.
		mTask.request.setId(167);
		String Url="https://app.service.example/index.php?m=app&c=user&a=get_sms_verifycode"+AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}


	private void Ini() 
	{
		toplinear=(LinearLayout)findViewById(R.id.my_forgopassword_toplinear);
		codelinear=(LinearLayout)findViewById(R.id.reg_linear_code);
		reg_tx_areaitem=(TextView)findViewById(R.id.reg_tx_areaitem);
		TextView reg_tx_area=(TextView)findViewById(R.id.reg_tx_area);
		reg_tx_area.setText(getResources().getString(R.string.Areacode));
		reg_tx_phoneid=(EditText)findViewById(R.id.reg_tx_phoneid);
		reg_ed_phone=(EditText)findViewById(R.id.reg_ed_phone);
		reg_ed_password=(EditText)findViewById(R.id.reg_ed_password);
		reg_ed_code=(EditText)findViewById(R.id.reg_ed_code);
		reg_btn_captcha=(Button)findViewById(R.id.reg_btn_captcha);
		reg_btn_forgopassword=(Button)findViewById(R.id.reg_btn_forgopassword);	
		reg_btn_forgopassword.setText(getResources().getString(R.string.Registration));
		reg_tx_agreement=(TextView)findViewById(R.id.reg_tx_agreement);
		Utility.SetDrawableBgColor(ThisActivity, reg_tx_phoneid, R.color.white,R.color.gray);	
		Utility.SetDrawableBgColor(ThisActivity, reg_ed_phone, R.color.white,R.color.gray);	
		Utility.SetDrawableBgColor(ThisActivity, reg_ed_password, R.color.white,R.color.gray);	
		Utility.SetDrawableBgColor(ThisActivity, reg_ed_code, R.color.white,R.color.gray);	
		Utility.SetDrawableBgColor(ThisActivity, reg_btn_captcha, R.color.service_order_btn_yellow,R.color.gray);	
		// The register button starts gray, and textWatcher switches it to pink once the inputs
		// pass its checks.
		Utility.SetDrawableBgColor(ThisActivity, reg_btn_forgopassword, R.color.gray,R.color.gray);	
		SpannableString msp = new SpannableString(getResources().getString(R.string.RegisterTips));	
		msp.setSpan(new ClickableSpan() {
			public void updateDrawState(TextPaint ds) {	
				ds.setColor(getResources().getColor(R.color.service_botton_blue));				
				   ds.setUnderlineText(false);
			}
			public void onClick(View widget) {
				startActivity(new Intent(ThisActivity, BaseWebActivity.class).putExtra("url", "https://app.service.example/index.php?m=content&c=index&a=show&catid=63&id=999"));
			}
		}, 13, getResources().getString(R.string.RegisterTips).length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		// Without LinkMovementMethod, the ClickableSpan would draw but never receive clicks.
		reg_tx_agreement.setMovementMethod(LinkMovementMethod.getInstance());	
		reg_tx_agreement.setText(msp);
		// Tapping the top row opens the area-code picker, whose result arrives in onActivityResult
		// with request code 1.
		toplinear.setOnClickListener(new Replace());
		EditextWacth();
	}

	private void EditextWacth() 
	{
		reg_ed_phone.addTextChangedListener(textWatcher);
		reg_ed_password.addTextChangedListener(textWatcher);
		reg_ed_code.addTextChangedListener(textWatcher);
		reg_tx_phoneid.addTextChangedListener(textWatcher);
		reg_tx_phoneid.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				 // Consumes DEL while Isfirst is true, that is, while the area-code field holds at
				 // most one character such as "+". This keeps the leading character from being
				 // erased.
				 if (keyCode == KeyEvent.KEYCODE_DEL)   
	                {   
	                    if(Isfirst)   
	                    {    
	                    	
	                    	return Isfirst;
	                    }   
	                }    
				return false;
			}
		});
	}
	
	/**
	 * Kept up to date by textWatcher after every edit and read by the DEL key listener.
	 */
	private boolean Isfirst=false;
	//验证帐号与密码的合法性
	private android.text.TextWatcher textWatcher = new TextWatcher() {
		
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {			
			
		} 		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {			
			// A length of 1 means only the leading "+" is left.
			if(reg_tx_phoneid.getText().toString().length()>1)
			{
				//判断是否是第一个+号 
				Isfirst=false;
			}
			else
			{
				Isfirst=true;
			}
			// The button is disabled if the phone or the password is shorter than 6 characters, or
			// the area code is just "+". For example, phone "12345" keeps it gray whatever the
			// other fields hold.
			if ((reg_ed_phone.getText().toString().equals("") 
					|| reg_ed_password.getText().toString().equals(""))||reg_tx_phoneid.getText().toString().equals("+")||reg_ed_phone.getText().toString().length()<6||reg_ed_password.getText().toString().length()<6) {
				reg_btn_forgopassword.setEnabled(false);
				Utility.SetDrawableBgColor(ThisActivity, reg_btn_forgopassword, R.color.gray,R.color.gray);	
			} else 
			{
				// When the code row is shown, a code must also be typed. When it is hidden
				// (non-"+86"), phone and password alone are enough.
				if(codelinear.getVisibility()==View.VISIBLE&&!reg_ed_code.getText().toString().equals(""))
				{
					reg_btn_forgopassword.setEnabled(true);
					Utility.SetDrawableBgColor(ThisActivity, reg_btn_forgopassword, R.color.service_title_pink,R.color.gray);	
				}
				else if(codelinear.getVisibility()==View.GONE)
				{
					reg_btn_forgopassword.setEnabled(true);
					Utility.SetDrawableBgColor(ThisActivity, reg_btn_forgopassword, R.color.service_title_pink,R.color.gray);	
				}
				else
				{
					reg_btn_forgopassword.setEnabled(false);
					Utility.SetDrawableBgColor(ThisActivity, reg_btn_forgopassword, R.color.gray,R.color.gray);	
				}	
			}		
		}
	};
	private class Replace implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			//界面跳转
			startActivityForResult(new Intent(ThisActivity,AreaCodeActivity.class),1);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only result code 2 from the picker is handled, so backing out of it leaves the form as
		// it was.
		if(requestCode==1&&resultCode==2)
		{
			// Clears the inputs because the code-row rule and the area code both change with the
			// chosen region.
			reg_ed_code.setText("");
			reg_ed_phone.setText("");
			reg_ed_password.setText("");
			reg_tx_areaitem.setText((String) data.getExtras().get("country"));
			reg_tx_phoneid.setText((String) data.getExtras().get("areacode"));
			hdata=data;
			if(!data.getExtras().get("areacode").equals("+86"))
			{
				codelinear.setVisibility(View.GONE);
			}
			else
			{
				codelinear.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void UIRefresh(HttpRequestInfo request) 
	{
		
		// Requests with id 256 leave the loading dialog open. All others close both the shared
		// dialog and this screen's dialog.
		if(request.getId()!=256)
		{
			AppUtility.DialogClose();	
			if (mydialog != null && mydialog.isShowing() && ThisActivity != null && !ThisActivity.isFinishing()) 
			{
				mydialog.cancel();
			}
		}
		if(request.isOpStatus())
		{
			//网络请求成功
			try {
				// Parses the response into SETJSON's static fields, such as basebean and
				// chatuseraccount, which the id branches below read.
				SETJSON.JSONResolveNew(RegistrationActivity.this,request);
			} catch (WebDataException e) 
			{
				// A parse failure resets the code button whatever the request id, and the id
				// checks below still run.
				reg_btn_captcha.setEnabled(true);
				reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
				reg_btn_captcha.setText("获取验证码");
				reg_btn_captcha.setTextSize(14);
				e.printStackTrace();
			}
			if(request.getId()==167)
			{
				if(SETJSON.basebean==null)
				{
					return;
				}
				ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());				
				if(SETJSON.basebean.getStatus())
				{
					// 60000 ms with 1000 ms ticks gives roughly sixty per-second button labels
					// before onFinish re-enables it.
					mc = new MyCount(60000,1000);
					mc.start();
				}
				else
				{
					reg_btn_captcha.setEnabled(true);
					reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
					reg_btn_captcha.setText("获取验证码");
					reg_btn_captcha.setTextSize(14);
					
				}				
			}
			if(request.getId()==168)
			{
				if(SETJSON.basebean==null)
				{
					return;
				}
				if(SETJSON.basebean.getStatus())
				{
					Intent intent = new Intent();		
					// Sets result 1 for the caller, then logs in with the same phone, password and
					// stripped area code. Its response (id 169) arrives after finish().
					setResult(1);
					LoginByPhone(reg_ed_phone.getText().toString(),
							reg_ed_password.getText().toString().trim(),StringUtils.isEmpty(reg_tx_phoneid.getText().toString())?"":reg_tx_phoneid.getText().toString().substring(1, reg_tx_phoneid.getText().toString().length()));
					isfromme=true;
					finish();
					if (mydialog != null && mydialog.isShowing()) mydialog.dismiss();
				}
				else
				{
					ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
				}			
			}
			if(request.getId()==169)
			{
				if(SETJSON.basebean==null)
				{
					return;
				}
				if(SETJSON.basebean.getStatus())
				{
					// Marks the session as logged in, in memory and in saved JSON, before the push
					// update and the chat-account fetch, which both depend on it.
					MyApplication.applicationContext.islogin=true;
					MyTask.iswithSession = true;
					AppUtility.SaveJson("true", ThisActivity, "ISLogin");
					UpdateUserIDChanelID(ThisActivity);//更新推送信息
					GetUerAccount();				
				}
				ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());	
			}
			if(request.getId()==224)
			{
				// Uses the server-issued chat id and password to sign in to the chat service.
				if(SETJSON.chatuseraccount!=null&&SETJSON.chatuseraccount.getStatus())
				{
					Login(SETJSON.chatuseraccount.getData().getChat_id(),SETJSON.chatuseraccount.getData().getPassword());
					finish();
				}
			}
			
			
			
		}
		else if(request.getId()==167)
		{
			// On a network failure, only the code request restores the button. Other ids just end
			// with the dialog closed.
			reg_btn_captcha.setEnabled(true);
			reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
			reg_btn_captcha.setText("获取验证码");
			reg_btn_captcha.setTextSize(14);
		}
		
	}
	@Override
	protected void onDestroy() 
	{
		// Cancels the countdown so that onTick and onFinish do not touch views after the activity
		// is destroyed.
		if (mc!=null) 
		{
			mc.cancel();
		}
		super.onDestroy();
	}
	private void GetUerAccount() {
		// Fetches the chat account (id 224) only while the logged-in flag is set.
		if(MyApplication.applicationContext.islogin)
		{
			AppUtility.RequestNetWorkData("https://app.service.example/?m=app&c=chat&a=chat_id"
					+AppUtility.
					NTEPARAMETER(ThisActivity),224, LoadDataHandler, ThisActivity, false, false);
			
			
		}
	}
	class MyCount extends CountDownTimer 
	{
		 //倒计数的方法
		 public MyCount(long millisInFuture, long countDownInterval)
		 {
		 super(millisInFuture, countDownInterval);
		 }
		
        /**
         * 计时完毕时触发
         * 
         */
        @Override
        public void onFinish() 
        {
        	reg_btn_captcha.setGravity(Gravity.CENTER);
        	reg_btn_captcha.setEnabled(true);
        	reg_btn_captcha.setText("再次发送");
        	reg_btn_captcha.setTextSize(14);
        	reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
        }

        /**
         * 计时过程显示
         */
        @Override
        public void onTick(long millisUntilFinished) {		 
        	// Integer division truncates. For example, 59500 ms left shows "59秒后可以重发".
        	int time = (int) (millisUntilFinished/1000);
        	reg_btn_captcha.setGravity(Gravity.CENTER);
        	reg_btn_captcha.setText(time+"秒后可以重发");
        	reg_btn_captcha.setTextSize(14);
        }
    }
	
	public void Login(final String username,final String password)
	{		
		// The chat credentials are saved to preferences before the login attempt, so they are kept
		// even if it fails.
		SharedPreferencesOperations.SaveIni("ChatID", username,ThisActivity);
		SharedPreferencesOperations.SaveIni("ChatPSW", password, ThisActivity);
		EMChatManager.getInstance().login(username,password,new EMCallBack() 
		{//回调		
			@Override
			public void onSuccess() 
			{
				MyApplication.getInstance().setUserName(username);
				MyApplication.getInstance().setPassword(password);
				ThisActivity.runOnUiThread(new Runnable() {
					public void run() {
					
					}
				});					
			try 
			{				           
				// Loads groups and conversations, then registers the new-message receiver with
				// priority 3 on HomeFragment's activity rather than on this one.
				EMGroupManager.getInstance().loadAllGroups();	     			
		        EMChatManager.getInstance().loadAllConversations();
		        //设置优先级
		        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		        intentFilter.setPriority(3);
		        HomeFragment.thisActivity.registerReceiver(msgReceiver, intentFilter);                
				// connectionListener is static, so any listener left by an earlier login is
				// removed before the new one is added.
				if (connectionListener != null) 
				{
					EMChatManager.getInstance().removeConnectionListener(connectionListener);
				}
				connectionListener = new MyConnectionListener();
				EMChatManager.getInstance().addConnectionListener(connectionListener);			      
			    } 
				catch (Exception e) 
				{
					e.printStackTrace();
					// If any of the setup fails, the app logs out on the UI thread and the
					// nickname update is skipped.
					ThisActivity.runOnUiThread(new Runnable() 
					{
					public void run() {
					MyApplication.getInstance().logout(null);
						}
					});
					return;
				}  
				// A failed nickname update is only logged and does not undo the login.
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(MyApplication.currentUserNick.trim());
				if (!updatenick) 
				{
					Log.e("LoginActivity", "update current user nick fail");
				}
			}				
			@Override
			public void onProgress(int progress, String status) 
			{					
			}				
			@Override
			public void onError(int code, String message) 
			{
				ThisActivity.runOnUiThread(new Runnable() {
					public void run() {						
							}
						});					
					}
		    });
	}
	/**
	 * Sends the saved "token" value as the user_id for the push-info request.
	 */
	public void UpdateUserIDChanelID(Activity activity)
	{
		String token=AppUtility.GetJson(activity, "token");
		UpdatePushInfo(token);
	}
	public void UpdatePushInfo(String UserId)
	{
		MyDialog();
		// Replaces LoadDataHandler with a new handler. Responses to later requests, including the
		// id-224 chat-account fetch, go through this new instance.
		LoadDataHandler = new HandlerCustom(this);
		MyTask mTask = new MyTask();
		String strpost="&dosubmit=1"+"&user_id="+UserId;	
		mTask.SetPostData(strpost);
		// Id 112 has no branch in UIRefresh, so its response only closes the dialog and is parsed.
		mTask.request.setId(112);
		String Url="https://app.service.example/?m=app&c=push&a=receive_info"+AppUtility.NTEPARAMETER(ThisActivity);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, ThisActivity);
	}
	//登录
		private void LoginByPhone(String phone_number, String password,String code) 
		{
			MyDialog();
			MyTask mTask = new MyTask();
			Map<String, String> entities = new LinkedHashMap<String, String>();
			entities.put("dosubmit", "1");
			entities.put("mobile_phone", phone_number);
			entities.put("password", password);
			entities.put("type", "1");
			entities.put("area_code", code);
			mTask.SetPostData(entities);
			// Id 169 routes the response to the login branch, which triggers the push update and
			// the chat-account fetch.
			mTask.request.setId(169);
			String Url="https://app.service.example/index.php?m=app&c=user&a=login"+AppUtility.NTEPARAMETER(this);
			mTask.request.setUrl(Url);
			mTask.execute(Url, LoadDataHandler, this);
		}
	/**
	 * Static so that a later login can find and remove the listener added by an earlier one.
	 */
	private static MyConnectionListener connectionListener;
	private class MyConnectionListener implements EMConnectionListener 
	{
		@Override
		public void onConnected() {		
		}				
		@Override
		public void onDisconnected(final int error) 
		{
			runOnUiThread(new Runnable() 
				{
					public void run() 
					{
						// Each disconnect code leads to a different action: a toast, opening
						// DialogLoginActivity, or a network check whose result is ignored.
						if (error == -1023) 
						{
							ToastUtil.showToast(ThisActivity, "帐号已经被移除!");
						} 
						else if (error == -1014) 
						{
							Intent intent = new Intent();
							intent.setClass(ThisActivity, DialogLoginActivity.class);
					        ThisActivity.startActivity(intent);
						} 
						else 
						{								
							NetUtils.hasNetwork(ThisActivity);
						}
					}
				});
			}
		}
	private void MyDialog()
	{
		// No dialog is created or shown while the activity is finishing, because showing a dialog
		// on a finishing window can fail.
		if (isFinishing()) return;
		// One dialog is created lazily and reused for every request, and it is shown only if it is
		// not already visible.
		if(mydialog==null)
		{			
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!mydialog.isShowing()) 
		{
			mydialog.show();
		}      
	}
}
