/*
 * Binds a mobile number to the current account in two server round trips: first a request for an
 * SMS code (request id 167), then a binding request (id 285) that posts the code, area code, phone
 * and an optional password. Both requests go through MyTask with LoadDataHandler and come back
 * through UIRefresh, which closes the loading dialog, parses the reply and acts by request id. A
 * successful code request starts a 60-second MyCount that relabels the code button until it can be
 * pressed again. A shared TextWatcher on the phone, code and area-code fields recomputes the bind
 * button's colour and enabled state on every edit.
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

//绑定手机界面
public class BindingPhoneActivity extends BaseActivity implements HandlerCallback {
	TextView reg_tx_agreement,reg_tx_areaitem;
	EditText reg_ed_phone,reg_ed_password,reg_tx_phoneid,reg_ed_code;
	Button reg_btn_captcha,reg_btn_forgopassword;
	/**
	 * True while the area-code field holds 6 characters or fewer; the watcher updates it and the
	 * key listener returns it for DEL, so DEL key events on that field are consumed only while it
	 * is short. It stays false until the first text change.
	 */
	private boolean Isfirst=false;
	LinearLayout codelinear,toplinear;
	private HandlerCustom LoadDataHandler;
	private Dialog mypdialog;
	/**
	 * Countdown for the code button, created only after a successful code request; onDestroy
	 * cancels it so its callbacks stop touching views after the screen is gone.
	 */
	private MyCount mc;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_forgopassword);
		LoadDataHandler=new HandlerCustom(this);
		Utility.Titleini(this.ThisActivity,101011, this.getResources().getString(R.string.BindingPhone));
		Ini();
		IniControlEvent();
	}
	
	private void IniControlEvent(){
		reg_btn_captcha.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Only the length is checked, so any trimmed entry of 11 characters or more is
				// sent (a 10-character entry is rejected). The button is disabled before the
				// request, and every failure path in UIRefresh re-enables it.
				if(reg_ed_phone.getText().toString().trim().length()<11)
					ToastUtil.showToast(ThisActivity, "手机号码格式不正确");
				else{
					reg_btn_captcha.setEnabled(false);
					reg_btn_captcha.setBackgroundResource(R.drawable.text_gray);
					GetVerificationCode(reg_ed_phone.getText().toString().trim());
				}
			}
		});
		
		reg_btn_forgopassword.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(StringUtils.isEmpty(reg_ed_phone.getText().toString().trim())){
					ToastUtil.showToast(ThisActivity, "手机不得为空");
				}else{
					// The area-code field holds a leading sign, so substring(1) drops its first
					// character, e.g. "+86" is sent as "86"; an empty field sends "". The password
					// is read even when its field is hidden.
					BangdingPhone(reg_ed_code.getText().toString().trim(),reg_ed_phone.getText().toString().trim(),StringUtils.isEmpty(reg_tx_phoneid.getText().toString())?"":reg_tx_phoneid.getText().toString().substring(1),reg_ed_password.getText().toString().trim());
				}
				
			}
			
		});
	}
	
	
	/**
	 * 获取验证码
	 * @param mobile_phone
	 */
	private void GetVerificationCode(String mobile_phone) {
		MyDialog();
		MyTask mTask=new MyTask();
		 // The form body is built by plain concatenation, so the phone text goes into it
		 // unencoded; from=register_mp is sent together with the number.
		 String strpost ="&dosubmit=1&mobile_phone="+mobile_phone+"&from=register_mp";
		 mTask.SetPostData(strpost);
		 mTask.request.setId(167);
		    String Url="https://app.shop.example/index.php?m=app&c=user&a=get_sms_verifycode"+AppUtility.NTEPARAMETER(this);
		    mTask.request.setUrl(Url);
		    mTask.execute(Url,LoadDataHandler,this);
	}
	
	/**
	 * 绑定手机
	 * @param verify_code
	 * @param mobile_phone
	 * @param area_code
	 * @param password
	 */
	private void BangdingPhone(String verify_code,String mobile_phone,String area_code,String password) {
		MyDialog();
		MyTask mTask=new MyTask();
		// LinkedHashMap keeps the fields in insertion order when MyTask posts them.
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("dosubmit", "1");
		entities.put("verify_code", verify_code);
		entities.put("area_code", area_code);
		entities.put("mobile_phone", mobile_phone);
		entities.put("password", password);
		 mTask.SetPostData(entities);
		 mTask.request.setId(285);
		    String Url="https://app.shop.example/index.php?m=app&c=user&a=binding_mobile"+AppUtility.NTEPARAMETER(this);
		    mTask.request.setUrl(Url);
		    mTask.execute(Url,LoadDataHandler,this);
	}
	
	
	/**初始化控件*/
	private void Ini(){
		toplinear=(LinearLayout) findViewById(R.id.my_forgopassword_toplinear);
		codelinear=(LinearLayout) findViewById(R.id.reg_linear_code);
		reg_tx_areaitem=(TextView) findViewById(R.id.reg_tx_areaitem);
		reg_tx_phoneid=(EditText) findViewById(R.id.reg_tx_phoneid);
		reg_ed_phone=(EditText) findViewById(R.id.reg_ed_phone);
		reg_ed_password=(EditText) findViewById(R.id.reg_ed_password);
		// The password field is shown only when the caller passes IsShowPwd=true; otherwise it is
		// gone and normally stays empty.
		if(getIntent().getBooleanExtra("IsShowPwd", false)){
			reg_ed_password.setVisibility(View.VISIBLE);
		}else{
			reg_ed_password.setVisibility(View.GONE);
		}
		
		reg_ed_code=(EditText) findViewById(R.id.reg_ed_code);
		reg_btn_captcha=(Button) findViewById(R.id.reg_btn_captcha);
		reg_btn_forgopassword=(Button) findViewById(R.id.reg_btn_forgopassword);
		reg_btn_forgopassword.setText(this.getResources().getString(R.string.BindingPhone));
		reg_tx_agreement=(TextView) findViewById(R.id.reg_tx_agreement);
		
		
		Utility.SetDrawableBgColor(ThisActivity,reg_tx_phoneid, R.color.white, R.color.gray);
		Utility.SetDrawableBgColor(ThisActivity,reg_ed_phone, R.color.white, R.color.gray);
		Utility.SetDrawableBgColor(ThisActivity,reg_ed_password, R.color.white, R.color.gray);
		Utility.SetDrawableBgColor(ThisActivity,reg_ed_code, R.color.white, R.color.gray);
		Utility.SetDrawableBgColor(ThisActivity,reg_btn_captcha, R.color.service_order_btn_yellow, R.color.gray);
		Utility.SetDrawableBgColor(ThisActivity,reg_btn_forgopassword, R.color.gray, R.color.gray);
		
		// Tapping the top row opens AreaCodeActivity with request code 1, which onActivityResult
		// matches.
		toplinear.setOnClickListener(new Replace());
		EditextWacth();
	}

	private void EditextWacth(){
		
		 // The textWatcher field is initialised at construction, so it is already set when this
		 // runs from onCreate.
		 reg_ed_phone.addTextChangedListener(textWatcher);
		 reg_ed_code.addTextChangedListener(textWatcher);
		 reg_tx_phoneid.addTextChangedListener(textWatcher);
		 reg_tx_phoneid.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(keyCode== KeyEvent.KEYCODE_DEL){ 
						return Isfirst;
					}
					return false;
				}
			});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 from the area picker with result code 2 is handled; the extras must
		// then contain "country" and "areacode".
		if(requestCode==1&&resultCode==2){
			// Phone and code are cleared because a new area code invalidates them; each setText
			// also fires the text watcher.
			reg_ed_code.setText("");
			reg_ed_phone.setText("");
			reg_tx_areaitem.setText((String)data.getExtras().get("country"));
			reg_tx_phoneid.setText((String) data.getExtras().get("areacode"));
			// Only "+86" keeps the SMS-code row; any other area code hides it, and the watcher
			// then enables binding on the phone length alone.
			if(!data.getExtras().get("areacode").equals("+86")){
				codelinear.setVisibility(View.GONE);
			}else
				codelinear.setVisibility(View.VISIBLE);
				
		}
	}
	
	private TextWatcher textWatcher = new TextWatcher() {  
		 
		 public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
		        //s 变化前的字符串      start：被改变的起始处        count：被改变的字符数量    after：变化后的字符数量  
		 }  
		 
		 public void onTextChanged(CharSequence s, int start, int before, int count) {  
		     //s 变化后的字符串      start：被改变的起始处        before：被改变之前 start 和 end 之间的字符数量    count：变化后 start 和 end 之间的字符数量  
		 }  
		  
		 public void afterTextChanged(Editable s) {  
			 // E.g. "+86" has length 3, so Isfirst becomes true and DEL is swallowed; a
			 // 7-character entry sets it false.
			 if(reg_tx_phoneid.getText().toString().length()>6){
				 Isfirst=false;
			 }else{
				 Isfirst=true;
			 }
			 
			 // Rules in order: an empty phone or an area code of just "+" greys the button;
			 // otherwise a visible code row needs a non-empty code and a phone of at least 6
			 // characters; a hidden code row needs only the 6-character phone; anything else
			 // disables it.
			 if(reg_ed_phone.getText().toString().equals("")||reg_tx_phoneid.getText().toString().equals("+")){
				 Utility.SetDrawableBgColor(ThisActivity,reg_btn_forgopassword, R.color.gray, R.color.gray);
			 }else if(codelinear.getVisibility()==View.VISIBLE&&!reg_ed_code.getText().toString().equals("")&&reg_ed_phone.getText().toString().length()>=6){
				 reg_btn_forgopassword.setEnabled(true);
				 Utility.SetDrawableBgColor(ThisActivity,reg_btn_forgopassword, R.color.service_title_pink, R.color.gray);
			 }else if(codelinear.getVisibility()==View.GONE&&reg_ed_phone.getText().toString().length()>=6){
				 reg_btn_forgopassword.setEnabled(true);
				 Utility.SetDrawableBgColor(ThisActivity,reg_btn_forgopassword, R.color.service_title_pink, R.color.gray);
			 }else{
				 reg_btn_forgopassword.setEnabled(false);
				Utility.SetDrawableBgColor(ThisActivity,reg_btn_forgopassword, R.color.gray, R.color.gray);
			 }
		 }  
		};
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// For every id except 256 both the shared dialog from AppUtility and this screen's own
		// dialog are closed before the reply is handled.
		if(request.getId()!=256){
			AppUtility.DialogClose();
			if (mypdialog!=null&&mypdialog.isShowing()) {
			    	mypdialog.cancel();
            }
		}
		if(request.isOpStatus()){
			try {
	    		SETJSON.JSONResolveNew(this, request);
			} catch (WebDataException e) {
				// A parse failure restores the code button to its initial label and style so the
				// user can retry.
				reg_btn_captcha.setEnabled(true);
				reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
				reg_btn_captcha.setText("获取验证码");
				reg_btn_captcha.setTextSize(14);
				e.printStackTrace();
			}
			// The outcome is read from the static SETJSON.basebean after the parse; a null bean
			// ends handling with the button left as it is.
			if(request.getId()==167){
				if (SETJSON.basebean==null) {
    				return;
    			}else{
    				ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
    				if (SETJSON.basebean.getStatus()) {
    					// 60000 ms counted at 1000 ms steps gives about 60 onTick calls before
    					// onFinish re-enables the button.
    					mc = new MyCount(60000, 1000);
    					mc.start();
    				}else{
    					reg_btn_captcha.setEnabled(true);
    					reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
    					reg_btn_captcha.setText("获取验证码");
        				 reg_btn_captcha.setTextSize(14);
    				}
    				
    			}
			}
			if(request.getId()==285){
				if (SETJSON.basebean==null) {
    				return;
    			}else{
    				ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
    				if (SETJSON.basebean.getStatus()) {
    					finish();
    				}
    			}
			}
		}else if(request.getId()==167){
			reg_btn_captcha.setEnabled(true);
			reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
			reg_btn_captcha.setText("获取验证码");
			reg_btn_captcha.setTextSize(14);
		}
	}

	@Override
	protected void onDestroy() {
		if (mc!=null) {
			mc.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * Creates the loading dialog once and reuses it, showing it only if it is not already visible,
	 * so overlapping requests share one dialog.
	 */
	private void MyDialog(){
		if (null==mypdialog) {
			mypdialog=AppUtility.createLoadingDialog(ThisActivity);
    	 }
         if (!mypdialog.isShowing()) {
          	 mypdialog.show(); 
          }
	}
	
	private class Replace implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			startActivityForResult(	new Intent(ThisActivity,AreaCodeActivity.class), 1);	
		}
	}
	
	class MyCount extends CountDownTimer {  
        public MyCount(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);  
        }  
      
        @Override  
        public void onFinish() {  
        	reg_btn_captcha.setEnabled(true);
			reg_btn_captcha.setText("再次发送");
			reg_btn_captcha.setTextSize(14);
			reg_btn_captcha.setBackgroundResource(R.drawable.chick_btn_bg_blue);
        }  
      
        @Override  
        public void onTick(long millisUntilFinished) {  
            // Integer division truncates, e.g. 59800 ms left shows 59.
            int time = (int) (millisUntilFinished / 1000);  
            reg_btn_captcha.setText(time + "秒后可以重发");  
            reg_btn_captcha.setTextSize(14);
        }  
    }  
}
