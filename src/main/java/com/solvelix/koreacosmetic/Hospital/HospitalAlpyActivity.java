/*
 * Payment screen for either a coupon purchase (AlpyType 0) or a VIP purchase (AlpyType 1). On
 * create, it reads blog_id and the type and fires an init request with id 271; the reply, parsed
 * into the static SETJSON.cp, fills in name, phone, price and notice. Submit sends an order with
 * id 213 that uses the commodity id and code from SETJSON.cp and the chosen pay type. UIRefresh
 * parses every reply through SETJSON.JSONResolveNew and then starts ALiPay or WXPay from
 * SETJSON.paysign. A WXPay success is picked up in onResume through WXPayEntryActivity.issuccess.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvelix.bean.ALiPayParamsData;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.WxPayParamsData;
import com.solvelix.hgzrt.wxapi.WXPayEntryActivity;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.My.My_Preferential_Activity;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HospitalAlpyActivity extends BaseActivity implements HandlerCallback {
	/**
	 * Handler passed to every request made here, so the replies reach UIRefresh.
	 */
	private HandlerCustom LoadDataHandler;
	private Dialog dialogloading;
	RadioButton alpy,wechatpay;
	EditText username,Phone;
	TextView money,notice;
	private String blog_id;
	Button Submit;
	/**
	 * Read from the AlpyType extra: 0 means coupon and 1 means VIP. With no extras it stays 0. Any
	 * other value sends no init request and makes Submit do nothing.
	 */
	private int type;
	/**
	 * Static flag. It is reset to false on every onCreate and set to true just before a WXPay
	 * request is sent.
	 */
	public static boolean isformme =false;
	/**
	 * "4" leads UIRefresh to ALiPay and "3" leads it to WXPay. It starts at "4" to match the
	 * ALiPay button, which is checked by default.
	 */
	private String sptype="4";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_alpy_activity);
		Utility.Titleini(ThisActivity,101011,getResources().getString(R.string.Pay));
		isformme =false;
		LoadDataHandler = new HandlerCustom(this);
		GetIntentData();
		Ini();
	}

	
	@Override
	protected void onResume() {
		// The WXPay success flag is read once and cleared at once, so a single success finishes
		// only one screen.
		if(WXPayEntryActivity.issuccess){
			WXPayEntryActivity.issuccess=false;
			finish();
		}
		super.onResume();
	}


	private void Ini(){
		 username=(EditText) findViewById(R.id.hospital_aloy_edittext_top);
		username.setHint(getResources().getString(R.string.Realname));
		username.setHintTextColor(getResources().getColor(R.color.gray));
		 Phone=(EditText) findViewById(R.id.hospital_aloy_edittext_down);
		Phone.setHint(getResources().getString(R.string.realphone));
		Phone.setHintTextColor(getResources().getColor(R.color.gray));
		money=(TextView) findViewById(R.id.hospital_aloy_edittext_money);
		notice=(TextView) findViewById(R.id.service_completepay_radiobutton_notice);
		alpy=(RadioButton)findViewById(R.id.service_completepay_radiobutton_alipay);
		// This is checked before IniEvent attaches the listeners, so no listener fires here and
		// sptype keeps its starting value of "4".
		alpy.setChecked(true);
		wechatpay=(RadioButton)findViewById(R.id.service_completepay_radiobutton_wechatpay);
		Submit=(Button)findViewById(R.id.service_completepay_radiobutton_submit);
		Utility.SetDrawableBgColor(ThisActivity,Submit,R.color.service_title_pink,R.color.service_title_pink);
		IniEvent();
	// The VIP order sends neither name nor mobile, so type 1 hides both fields.
	switch(type){
	   case 0:
		   IniCouponPurchase();
		   break;
	   case 1:
		   username.setVisibility(View.GONE);
		   Phone.setVisibility(View.GONE); 	
		   IniVipCouponPurchase();
		break;
	}
	   Submit.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Submit does nothing until an init reply has been parsed into SETJSON.cp, because the
			// order needs its commodity id and code.
			if(SETJSON.cp==null||SETJSON.cp.getData()==null){
				return;
			}
			String mobile=Phone.getText().toString().trim();
			String strusername=username.getText().toString().trim();
	        switch(type){
	           case 0:
	        	   GetPaysign(SETJSON.cp.getData().getCommodity_id(), mobile, strusername, sptype, SETJSON.cp.getData().getCode());
	        	   break;
	           case 1:
	        	   GetVipPaysign(SETJSON.cp.getData().getCommodity_id(), sptype, SETJSON.cp.getData().getCode());
	               break;
	        }
		}
	});	
	}
	
	private void IniEvent(){
		// Each listener sets sptype both when checked and when unchecked. Checking WXPay and
		// unchecking ALiPay both give "3", so sptype ends up the same whichever of them fires
		// last.
		wechatpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					sptype="3";
				}else{
					sptype="4";
				}
			}
		});
		alpy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					sptype="4";
				}else{
					sptype="3";
				}
			}
		});
	}
	private void GetIntentData(){
		blog_id=getIntent().getStringExtra("blog_id");
		 if(getIntent().getExtras()!=null){
	            type=getIntent().getExtras().getInt("AlpyType");
	        }
	}
	
	//初始化VIP购买信息
	private void IniVipCouponPurchase(){
		// The VIP init uses request id 271, the same as the coupon init, so one branch in
		// UIRefresh fills the form for both types.
		String url="https://app.shop.example/?m=app&c=vip&a=purchase_init"+AppUtility.NTEPARAMETER(ThisActivity);
		AppUtility.RequestNetWorkData(url,271,LoadDataHandler,ThisActivity,false,false);
	}
	//初始化优惠券购买信息
	private void IniCouponPurchase(){
		String url="https://app.shop.example/?m=app&c=hospital_n&a=coupon_purchase_init&blog_id="+blog_id+AppUtility.NTEPARAMETER(ThisActivity);
		AppUtility.RequestNetWorkData(url,271, LoadDataHandler, ThisActivity,false,false);
	}
    //优惠券下单的支付接口
	private void GetPaysign(String commodity_id,String mobile,String name,String pay_type,String code){
		MyDialog();
		MyTask mTask = new MyTask();
  	  // The post body is a series of &key=value pairs, with each value URL-encoded by encodeParam.
  	  String strpost = "&commodity_id="+encodeParam(commodity_id)+"&mobile="+encodeParam(mobile)+"&name="+encodeParam(name)
  			+ "&pay_type="+encodeParam(pay_type)+ "&code="+encodeParam(code);
        mTask.SetPostData(strpost);
        // Both order calls use id 213, so one UIRefresh branch handles the pay sign for coupons
        // and for VIP.
        mTask.request.setId(213);
 	    String Url = "https://app.shop.example/?m=app&c=hospital_n&a=coupon_order"+ AppUtility.NTEPARAMETER(this);
 		  mTask.request.setUrl(Url);
  	   	  mTask.execute(Url, LoadDataHandler, this);
	}
	//VIP下单的支付接口
	private void GetVipPaysign(String commodity_id,String pay_type,String code){
		MyDialog();
		MyTask mTask = new MyTask();
  	  String strpost = "&commodity_id="+encodeParam(commodity_id)+ "&pay_type="+encodeParam(pay_type)+"&code="+encodeParam(code);
        mTask.SetPostData(strpost);
        mTask.request.setId(213);
 	    String Url = "https://app.shop.example/?m=app&c=vip&a=vip_order"+ AppUtility.NTEPARAMETER(this);
 		  mTask.request.setUrl(Url);
  	   	  mTask.execute(Url, LoadDataHandler, this);
	}
	
	
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		
		// Every request id except 256 closes the dialog that AppUtility keeps.
		if(request.getId()!=256){
			AppUtility.DialogClose();
		}
		
		// The loading dialog is cancelled only while it is showing and the activity is not
		// finishing.
		if(dialogloading!=null && dialogloading.isShowing() && ThisActivity!=null && !ThisActivity.isFinishing()){
			dialogloading.cancel();
		}
		
		if(request.isOpStatus()){
			// Parse errors are printed and then ignored, so the branches below read whatever
			// SETJSON held before.
			try {
				SETJSON.JSONResolveNew(HospitalAlpyActivity.this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(request.getId()==271 ){
				   if(SETJSON.cp==null){
					   return;
				   }
				if(SETJSON.cp.getStatus()){
				  username.setText(SETJSON.cp.getData().getName());
				  Phone.setText(SETJSON.cp.getData().getMobile());
				  // The price is shown with the currency sign "元" appended.
				  money.setText(SETJSON.cp.getData().getPrice()+"元");
				  notice.setText(SETJSON.cp.getData().getNotice());
				}else {
					ToastUtil.showToast(ThisActivity, SETJSON.cp.getMsg());
				}
				
				}
		    // Nothing happens when no pay sign was parsed. sptype is read now, at reply time.
		    if(request.getId()==213&&SETJSON.paysign!=null){
     		    if(SETJSON.paysign.getStatus()){
     		    	ALiPayParamsData cua=new ALiPayParamsData();
     		    	cua.setSign(SETJSON.paysign.getData().getSign());
     		    	if(sptype.equals("4")){
     		    	 ALiPay alipay=new ALiPay(ThisActivity,new ALiPay.IALiPayResult(){

								@Override
								public void onSuccess() {
									if(type==0){
										for (Blog_list row : HospitalContentActivity.data.getCoupon().getCoupon_list())
											if (row.getBlog_id().equals(blog_id)) {
												row.setIs_purchase("2");
												row.setPurchase("已购买");
											}
										HospitalContentSortFragment.Adapter.notifyDataSetInvalidated();	
										Intent intent = new Intent();
										   intent.setClass(ThisActivity, My_Preferential_Activity.class);
										   ThisActivity.startActivity(intent);}
									finish();
								}

								@Override
								public void onFailure() {
									
								}
     		    		
     		    	});
     		    	  alipay.pay(cua);
     		    	}else if(sptype.equals("3")){
     		    		// No callback is given here; the WXPay outcome comes back through
     		    		// WXPayEntryActivity.issuccess, which onResume checks.
     		    		WXPay alipay=new WXPay(ThisActivity,SETJSON.paysign.getData().getSign());
     		    		WxPayParamsData data =new WxPayParamsData(SETJSON.paysign.getData().getNoncestr(),
     		    				SETJSON.paysign.getData().getPackageValue(),
     		    				SETJSON.paysign.getData().getPartnerid(),
     		    				SETJSON.paysign.getData().getPrepayid(),
     		    				SETJSON.paysign.getData().getSign(),
     		    				SETJSON.paysign.getData().getTimestamp(),
     		    				SETJSON.paysign.getData().getOrder_id());
     		    		isformme =true;
     		    		alipay.sendPayReq(data);
     		    	}
		    	
		    }else{
		    	ToastUtil.showToast(ThisActivity, SETJSON.paysign.getMsg());
		    }
		}
	   }else{
		   // A failed request is handed to NETWORKJudge along with its URL, its id and this
		   // handler.
		   AppUtility.NETWORKJudge(request, request.getUrl(),request.getId(), LoadDataHandler, this, false,true,null);
	   }
	
	}
	
	

	/**
	 * Encodes as UTF-8 and returns null for null. Java requires every runtime to support UTF-8, so
	 * the fallback that returns the raw value does not run on a standard runtime.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * The loading dialog is created once and shown only when it isn't already visible, so repeated
	 * submits reuse the same dialog.
	 */
	private void MyDialog() {
		if (dialogloading == null)
			dialogloading = AppUtility.createLoadingDialog(ThisActivity);
		if (!dialogloading.isShowing())
			 dialogloading.show();
	}

	
}
