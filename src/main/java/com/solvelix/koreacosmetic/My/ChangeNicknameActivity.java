/*
 * Edits either the nickname or the personal signature, chosen by the boolean "isusername" intent
 * extra, with "username" supplying the starting text. The title bar's submit button posts the
 * edited text to edit_one_info, with type "nickname" (request id 116) or "signature" (request id
 * 229). UIRefresh closes the loading dialog, parses the reply and on success returns the edited
 * text under "username" with result code 2 for a nickname or 3 for a signature, then finishes.
 * Failed requests are passed to AppUtility.NETWORKJudge.
 */
package com.solvelix.koreacosmetic.My;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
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

import java.util.HashMap;
import java.util.Map;

public class ChangeNicknameActivity extends BaseActivity implements HandlerCallback{
	EditText Edusername;
	TextView change_name_tx;
	String username;
	private boolean isuser;
	private HandlerCustom LoadDataHandler;
	private Dialog mypdialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_changename_activity);
		Utility.Titleini(this.ThisActivity,101017, "");
		LoadDataHandler=new HandlerCustom(this);
		IntentIni();
		Button submit=(Button) findViewById(R.id.btn_titleMesg_submit);
		submit.setText(this.getResources().getString(R.string.Finish));
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isuser){
					ModifyUserName(Edusername.getText().toString());
				}else{
					ModifySignature(Edusername.getText().toString());	
				}		
			}
		});
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**修改用户名称*/
	private void ModifyUserName(String strName) {
		// The trimmed text must be 1 to 8 characters (e.g. 9 is rejected), although the field
		// accepts 12; the untrimmed text is what gets posted.
		if(strName.trim().length()<1||strName.trim().length()>=9){
			ToastUtil.showToast(this, this.getResources().getString(R.string.NickNameTooLong));
		}else{
		MyDialog();
		MyTask mTask=new MyTask();
		Map<String,String> entities=new HashMap<String, String>();
		entities.put("dosubmit", "1");
		entities.put("nickname", strName);
		entities.put("type", "nickname");
		 mTask.SetPostData(entities);
		 mTask.request.setId(116);
		    String Url="https://app.shop.example/index.php?m=app&c=user&a=edit_one_info"+AppUtility.NTEPARAMETER(this);
		    mTask.request.setUrl(Url);
		    mTask.execute(Url,LoadDataHandler,this);
		}
		
	}
	
	/**修改个性签名*/
	private void ModifySignature(String signature) {
		MyDialog();
		MyTask mTask=new MyTask();
		Map<String,String> entities=new HashMap<String, String>();
		entities.put("dosubmit", "1");
		entities.put("type", "signature");
		entities.put("signature", signature);
		
		mTask.SetPostData(entities);
		 mTask.request.setId(229);
		    String Url="https://app.shop.example/index.php?m=app&c=user&a=edit_one_info"+AppUtility.NTEPARAMETER(this);
		    mTask.request.setUrl(Url);
		    mTask.execute(Url,LoadDataHandler,this);
	}
	
	private void IntentIni(){
		// Both extras are required: the cast and unboxing of "isusername" throw if it is missing,
		// as does a missing extras bundle.
		username=(String) this.getIntent().getExtras().get("username");
		Edusername=(EditText) findViewById(R.id.change_name_edit);
		change_name_tx=(TextView) findViewById(R.id.change_name_tx);
		Edusername.setText(username);
		Edusername.setTextColor(getResources().getColor(R.color.dialog_code_title));
		isuser=(Boolean) this.getIntent().getExtras().get("isusername");
		if(isuser){
			Utility.Titleini(this.ThisActivity,101017, this.getResources().getString(R.string.Changusername));
			// The 12-character limit applies only in nickname mode; the signature field has no
			// length filter.
			Edusername.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });//限制字数
			change_name_tx.setText(this.getResources().getString(R.string.NickNameHint));
		}else{
			Utility.Titleini(this.ThisActivity,101017, this.getResources().getString(R.string.Signature));
			// LinkMovementMethod lets any link spans in the signature hint respond to taps.
			change_name_tx.setMovementMethod(LinkMovementMethod.getInstance());
			change_name_tx.setText(this.getResources().getString(R.string.SignatureHint));
		}
			
	}
	@Override   
    public void UIRefresh(HttpRequestInfo request) {   
        if(request.getId()!=256){
        	AppUtility.DialogClose();
			if (mypdialog!=null&&mypdialog.isShowing()) {
			    	mypdialog.cancel();
             }
        }
       if(request.isOpStatus()){
        	try {
        		// Both parsers run because the nickname reply is read from StrMsg/IsSaveOK and the
        		// signature reply from basebean; parse errors are only logged.
        		SETJSON.JSONResolve(this, request);
        		SETJSON.JSONResolveNew(this, request);
    		} catch (Exception e) {
    			e.printStackTrace();
    			
    		}
        	if(request.getId()==116){
        		if (SETJSON.StrMsg==null) {
    				return;
    			}else{
    				ToastUtil.showToast(ThisActivity, SETJSON.StrMsg);
        			if (SETJSON.IsSaveOK) {
        				Intent intent=getIntent();
        				intent.putExtra("username", Edusername.getText().toString());
        				// Result code 2 tells the caller a nickname changed; the signature path
        				// uses 3 with the same "username" extra.
        				setResult(2, intent);
        				finish();
        			}
        		}
        	}
        	if(request.getId()==229){
        		ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
        		if (SETJSON.basebean.getStatus()) {
    				Intent intent=getIntent();
    				intent.putExtra("username", Edusername.getText().toString());
    				setResult(3, intent);
    				finish();
    			}
        	}
        }else{
        	// Passes the failed request's URL, id and this handler to NETWORKJudge.
        	AppUtility.NETWORKJudge(request,request.getUrl(),request.getId(), LoadDataHandler,this,false,true,null);
        }
    }  
	
	/**
	 * Lazily creates one loading dialog and shows it only when hidden, so repeated submits reuse
	 * it.
	 */
	private void MyDialog(){
 		if (null==mypdialog) {
 			mypdialog=AppUtility.createLoadingDialog(ThisActivity);
     	 }
          if (!mypdialog.isShowing()) {
           	 mypdialog.show(); 
           }
 	}

}
