/*
 * Shows a reservation form as a dialog-styled activity and posts the name, phone and message to
 * one of two server actions chosen by the launching intent. A non-null OrganId extra routes the
 * submit to PostRelationOur with request id 176; otherwise UpdateHospitalOrderInfo sends the
 * Hospital_id and location extras with id 161. Each submit runs a MyTask that answers through
 * LoadDataHandler into UIRefresh, which closes the loading dialog and finishes the activity only
 * when the server status is true.
 */
package com.solvelix.koreacosmetic.Activity.Hospital;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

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

/**
 * 
 * @Description:预约弹框
 *
 */
public class HospitalDialogReservationActivity extends BaseActivity implements HandlerCallback{
	//姓名
	EditText name;
	//联系方式
	EditText phone;
	//留言
	EditText remark;
	//提交、取消
	Button submit;
	ImageView close;
	int screenWidth=0,screenHeight=0;
	LinearLayout reservation_lin1;
	private Dialog mydialog;
	private HandlerCustom LoadDataHandler;
	private String location;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hospital_reservation);
		name=(EditText)findViewById(R.id.reservation_name);
		phone=(EditText)findViewById(R.id.reservation_phone);
		remark=(EditText)findViewById(R.id.reservation_remark);
		submit=(Button)findViewById(R.id.reservation_submit);
		close=(ImageView)findViewById(R.id.reservation_close);
		reservation_lin1=(LinearLayout)findViewById(R.id.reservation_lin1);
		screenWidth=getResources().getDisplayMetrics().widthPixels;
		screenHeight=getResources().getDisplayMetrics().heightPixels;
		// Sized from the screen width alone: the height equals the width, and the width is four
		// fifths of it with the division done first, so a 1080-pixel screen gives 1080 by 864 and
		// a 1079-pixel one gives 1079 by 860.
		ViewGroup.LayoutParams pare=reservation_lin1.getLayoutParams();
		pare.height=screenWidth;
		pare.width=screenWidth/5*4;	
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
				// Only the phone is required; a blank name or message is still sent, as an empty
				// string.
				if(phone.getText().toString().trim().equals("")){
					ToastUtil.showToast(HospitalDialogReservationActivity.this, "电话号码不能为空！");
				}else{
					Intent intent=getIntent();
					String strhospitalid= intent.getStringExtra("Hospital_id");
					// Kept in a field because UpdateHospitalOrderInfo reads it later; it is null
					// when the extra is absent.
					location=intent.getStringExtra("location");
					String organid=intent.getStringExtra("OrganId");
					// The OrganId extra alone picks the endpoint; Hospital_id is read but unused
					// on the organisation path.
					if(organid!=null){
						PostRelationOur(name.getText().toString().trim(), phone.getText().toString().trim(), remark.getText().toString().trim(),organid);
					}else{
						UpdateHospitalOrderInfo(name.getText().toString().trim(), phone.getText().toString().trim(), remark.getText().toString().trim(), strhospitalid);
					}
				}
			}
		});
	}
	
	/**
	 * 预约挂号
	 */
	private void UpdateHospitalOrderInfo(String name,String mobilephone,String message,String hospital_id){
		MyTask mTask = new MyTask();
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("dosubmit", "1");
		entities.put("name", name);
		entities.put("mobilephone", mobilephone);
		entities.put("message", message);
		entities.put("hospital_id", hospital_id);
		entities.put("location", location);
		mTask.SetPostData(entities);
		// UIRefresh recognises this reply by the id 161, as it does the contact reply by 176.
		mTask.request.setId(161);
		String Url = "https://app.cosmeticapp.example/index.php?m=app&c=hospital&a=hospital_order"+ AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler,this);
		// Reassigned on every submit, so UIRefresh cancels only the latest loading dialog.
		mydialog= AppUtility.createLoadingDialog(ThisActivity);
		mydialog.show();
	}
	
	/**
	 * 提交联系机构的信息
	 */
	private void PostRelationOur(String name,String mobilephone,String message,String organ_id){
		// Repeats the caller's blank-phone check so this method keeps its own precondition.
		if("".equals(mobilephone)){
			ToastUtil.showToast(ThisActivity, "联系方式必填！");
			return;
		}else{
			MyTask mTask = new MyTask();
			Map<String, String> entities = new LinkedHashMap<String, String>();
			entities.put("dosubmit", "1");
			entities.put("name", name);
			entities.put("mobilephone", mobilephone);
			entities.put("message", message);
			entities.put("organ_id", organ_id);
			mTask.SetPostData(entities);
			mTask.request.setId(176);
			String Url = "https://app.cosmeticapp.example/index.php?m=app&c=organ&a=contact"+ AppUtility.NTEPARAMETER(this);
			mTask.request.setUrl(Url);
			mTask.execute(Url, LoadDataHandler,this);
			mydialog= AppUtility.createLoadingDialog(ThisActivity);
			mydialog.show();
		}
	}
	
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Both the shared and the local loading dialogs are closed before the result is read, so
		// they close on success and failure alike.
		AppUtility.DialogClose();
		if(mydialog!=null){
			mydialog.cancel();
		}
		if (request.isOpStatus()) {
            try {
                // Fills SETJSON.basebean; on a WebDataException the method returns with no message
                // and the form stays open.
                SETJSON.JSONResolveNew(HospitalDialogReservationActivity.this, request);
            } catch (WebDataException e) {
                e.printStackTrace();
                return;
            }
            if(request.getId()==161 || request.getId()==176){
            	ToastUtil.showToast(HospitalDialogReservationActivity.this, SETJSON.basebean.getMsg());
            	// The server message is shown whatever the status, but the form closes only on
            	// success so the user can correct and resubmit.
            	if(SETJSON.basebean.getStatus()){
            		finish();
            	}
            }
		}else {
            // Failed requests go to AppUtility.NETWORKJudge with the same id, URL and handler.
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, HospitalDialogReservationActivity.this,false,true, null);
        }
		
	}
	
}
