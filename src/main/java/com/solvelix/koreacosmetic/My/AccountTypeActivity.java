/*
 * Shows four account types as selectable rows and submits the chosen one to the server. onCreate
 * maps each type's display string to a code (10, 15, 20, 28), then Ini fills the rows and
 * IntentIni pre-selects the current type from SETJSON.theuserinfo by simulating a click. onClick
 * keeps at most one check mark visible and records the chosen display string in Typestr. Finish
 * asks for confirmation, then EditUserinfo posts the mapped code as request 229. On success
 * UIRefresh stores the new code in the cached user info, returns the type string with result code
 * 2 and finishes.
 */
package com.solvelix.koreacosmetic.My;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * 修改账号类型
 */
public class AccountTypeActivity extends BaseActivity implements View.OnClickListener, HandlerCallback
{
	
	View user;
	View hospital;
	View practitioners;
	View service;
	private Dialog mydialog;
	private HandlerCustom LoadDataHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_accounttype_activity);
		
		// Keys are the same resource strings onClick stores in Typestr, so map.get(Typestr) yields
		// the code; choosing the hospital row gives "28".
		map.put(getResources().getString(R.string.AccountTypeUser), "10");
		map.put(getResources().getString(R.string.AccountTypeService), "15");
		map.put(getResources().getString(R.string.AccountTypePractitioners), "20");
		map.put(getResources().getString(R.string.AccountTypeHospital), "28");
		
		
		Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.AccountType));
		LoadDataHandler = new HandlerCustom(this);
		
		Button submit = (Button) findViewById(R.id.btn_titleMesg_submit);
		submit.setText(getResources().getString(R.string.Finish));
		submit.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{     
				AlertDialog.Builder builder = new AlertDialog.Builder(ThisActivity);
				 builder.setMessage("切换账号类型将清除医院圈等身份不相符的关系和内容");
				 builder.setTitle("提示");
				 builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
				 {
					 @Override
					 public void onClick(DialogInterface dialog, int which)
					 {
						 // Every other field is null, so only account_type competes for the
						 // else-if chain; if Typestr matches no key, map.get returns null and no
						 // account_type field is sent.
						 EditUserinfo(null,null, null, null,map.get(Typestr));
					 }
				 });
				 builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
				   {
					 @Override
					 public void onClick(DialogInterface dialog, int which)
					 {
						 dialog.dismiss();
					 }
				 });
				 builder.create().show();
				
			}
		});
		
		Ini();
		
	}
	
	 /**
	  * Only the first non-null of nickname, signature, district and account_type is added, because
	  * they form an else-if chain; dosubmit and type are always sent. A bitmap, when given, is
	  * written to a file and attached as the part "file".
	  */
	 private void EditUserinfo(Bitmap bitmap, final String nickname,String signature, String district, String account_type)
	 {
		 MyDialog();
		 MyTask mTask = new MyTask();
		 Map<String, String> entities = new HashMap<String, String>();
		 entities.put("dosubmit", "1");
		 entities.put("type", "account_type");
		 if (nickname != null)
		 {// 昵称
			 entities.put("nickname", nickname);// 昵称
		 }
		 else if (signature != null)
		 {// 个性签名
			 entities.put("signature", signature);
		 }
		 else if (district != null)
		 {// 区域
			 entities.put("district", district);
		 }
		 else if (account_type != null)
		 {// 账号类型
			 entities.put("account_type", account_type);
		 }
		 Map<String, FileBody> files = new HashMap<String, FileBody>();
		 MultipartEntity postdata;
		 
		 if (bitmap != null)
		 {
			 File file = AppUtility.GetBitmapfile(bitmap, "/hgzrt/pic/IdCardFront.jpg");
			 FileBody filebodyTestImg = new FileBody(file, "image/jpeg", "utf-8");
			 files.put("file", filebodyTestImg);
			 postdata = AppUtility.GetMultipartEntity(entities, files);// 设置参数
			 
		 }
		 else
		 {
			 postdata = AppUtility.GetMultipartEntity(entities, files);// 设置参数
		 }
		 mTask.SetPostData(postdata);
		 // UIRefresh uses id 229 to recognise this response.
		 mTask.request.setId(229);
		 String Url = "https://api.appserver.example/index.php?m=app&c=user&a=edit_one_info" + AppUtility.NTEPARAMETER(this);
		 mTask.request.setUrl(Url);
		 mTask.execute(Url, LoadDataHandler, this);
	 }

	private void Ini() 
	{
		user = (View)findViewById(R.id.my_account_item1);
		hospital = (View)findViewById(R.id.my_account_item2);
		practitioners = (View)findViewById(R.id.my_account_item3);
		service = (View)findViewById(R.id.my_account_item4);
		
		TextIni();
		
		user.setOnClickListener(this);
		hospital.setOnClickListener(this);
		practitioners.setOnClickListener(this);
		service.setOnClickListener(this);
		IntentIni();
	}
	
	private void IntentIni()
	{
		// Without cached user info no row is clicked, so no check mark shows and Typestr stays
		// null.
		if (SETJSON.theuserinfo != null)
		{
			// Code 0 leaves every row unchecked; any code outside the four known ones selects the
			// plain user row.
			int num = StringUtils.toInt(SETJSON.theuserinfo.getData().getAccount_type());
			switch (num)
			{
				case 0:
					break;
				case 10:// 10普通用户
					user.performClick();
					break;
				case 15:// 15 服务商
					service.performClick();
					break;
				case 20:// 20从业者
					practitioners.performClick();
					break;
				case 28:// 28医院
					hospital.performClick();
					break;
					
				default:
					user.performClick();
					break;
			}
		}
		
	}

	private void TextIni()
	{
		ViewIni(user, getResources().getString(R.string.AccountTypeUser), getResources().getString(R.string.accounttype_user_text), false);
		
		ViewIni(hospital, getResources().getString(R.string.AccountTypeHospital), getResources().getString(R.string.accounttype_hospital_text), false);
		
		ViewIni(practitioners, getResources().getString(R.string.AccountTypePractitioners), getResources().getString(R.string.accounttype_practitioners_text), false);
		
		ViewIni(service, getResources().getString(R.string.AccountTypeService), getResources().getString(R.string.accounttype_Service_text), false);
	}
	
	
	/**
	 * Fills title and description; every caller passes false, so all check marks start hidden
	 * until IntentIni or a tap shows one.
	 */
	private void ViewIni(View v ,String ThisTitle,String ThisContent,boolean ImgCheck)
	{
		TextView title =(TextView)v.findViewById(R.id.my_accounttype_text_title);
		TextView content = (TextView)v.findViewById(R.id.my_accounttype_text_content);
		ImageView lock =(ImageView)v.findViewById(R.id.my_accounttype_img_check);
		
		title.setText(ThisTitle);
		content.setText(ThisContent);
		if (ImgCheck)
			lock.setVisibility(View.VISIBLE);
		else 
			lock.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) 
	{
		// Clearing all four marks and Typestr first leaves exactly one row selected for the four
		// known ids and none for any other view.
		user.findViewById(R.id.my_accounttype_img_check).setVisibility(View.GONE);
		hospital.findViewById(R.id.my_accounttype_img_check).setVisibility(View.GONE);
		practitioners.findViewById(R.id.my_accounttype_img_check).setVisibility(View.GONE);
		service.findViewById(R.id.my_accounttype_img_check).setVisibility(View.GONE);
		Typestr = "";
		
		switch (v.getId())
		{
		
			case R.id.my_account_item1://普
				user.findViewById(R.id.my_accounttype_img_check).setVisibility(View.VISIBLE);
				Typestr = getResources().getString(R.string.AccountTypeUser);
				break;
			case R.id.my_account_item2://医院
				hospital.findViewById(R.id.my_accounttype_img_check).setVisibility(View.VISIBLE);
				
				Typestr = getResources().getString(R.string.AccountTypeHospital);
				break;
			case R.id.my_account_item3://从
				practitioners.findViewById(R.id.my_accounttype_img_check).setVisibility(View.VISIBLE);
				
				Typestr = getResources().getString(R.string.AccountTypePractitioners);
				break;
			case R.id.my_account_item4://服
				service.findViewById(R.id.my_accounttype_img_check).setVisibility(View.VISIBLE);
				
				Typestr = getResources().getString(R.string.AccountTypeService);
				break;
		}
		
	}

	String Typestr;
	HashMap<String, String> map = new HashMap<String, String>();
	@Override
	public void UIRefresh(HttpRequestInfo request)
	{
		// Every response except id 256 closes the global and local loading dialogs; the local one
		// is cancelled only while the activity is not finishing.
		if (request.getId() != 256)
		{
			AppUtility.DialogClose();
			if (mydialog != null && mydialog.isShowing() && ThisActivity != null && !ThisActivity.isFinishing())
			{
				mydialog.cancel();
			}
			
		}
		if (request.isOpStatus() == true) {
			// Parse errors are printed and swallowed; the check below then reads SETJSON.basebean
			// as the parse left it.
			try {
				SETJSON.JSONResolve(this, request);
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 229 && SETJSON.basebean != null) {
				if (SETJSON.basebean.getStatus()) {

					// The cached profile changes only after the server reports success, and the
					// caller receives the display string, not the code, under "accounttype".
					SETJSON.theuserinfo.getData().setAccount_type(map.get(Typestr));
					Intent intent = getIntent();
					intent.putExtra("accounttype", Typestr);
					setResult(2, intent);
					finish();
				}
			}
		} else {
			// Failed requests go to AppUtility.NETWORKJudge with the same URL, id and handler.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, this, false, true, null);
		}
	}

	
	/**
	 * The loading dialog is created once and reused; show is skipped when it is already visible.
	 */
	private void MyDialog()
	{
		if (mydialog == null)
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
		if (!mydialog.isShowing())
			mydialog.show();
	}
	
	
}
