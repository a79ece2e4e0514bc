/*
 * Receives Tencent XG push callbacks. It logs text messages, including an optional "key" value
 * from their custom JSON, and saves each shown notification through NotificationService. On
 * successful registration it stores the device token. On a notification click it restores the
 * login and session flags from saved settings, then hands the custom content to
 * PushMessageReceiver. Tag and unregister callbacks log their outcome and pass it to show.
 */
package com.solvelix.koreacosmetic.Activity;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.qq.xgdemo.common.NotificationService;
import com.qq.xgdemo.po.XGNotification;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.utility.AppUtility;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
  public static final String LogTag = "TPushReceiver";

  private Dialog mydialog;
  public HandlerCustom LoadDataHandler;
  private Context thecontext;
  private void show(Context context, String text) {
  }

  @Override
  public void onTextMessage(Context context, XGPushTextMessage message) {
      // 获取消息内容
      String text = "收到消息:" + message.toString();

      // 获取自定义key-value
      String customContent = message.getCustomContent();
      // Null or empty custom content skips parsing. Malformed JSON is caught and only printed, so
      // the message text is still logged and shown.
      if (customContent != null && customContent.length() != 0) {
          try {
              JSONObject obj = new JSONObject(customContent);
              // isNull is true both when "key" is absent and when it maps to JSON null, so
              // getString is reached only for a present value.
              if (!obj.isNull("key")) {
                  String value = obj.getString("key");
                  Log.d(LogTag, "get custom value:" + value);
              }

          } catch (JSONException e) {
              e.printStackTrace();
          }

      }

      Log.d(LogTag, text);
      show(context, text);
  }

  @Override
  public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
	  if (context == null || message == null) {
          return;
      }
      String text = "";
      // Only action type 0 leads to data handling. Type 2 and any other value just build the text.
      if (message.getActionType() == 0L) {
          // 通知在通知栏被点击
    	  text = "通知被打开 :" + message;
    	  DoCustomContentData(context,message.getCustomContent());
      } else if (message.getActionType() == 2L) {
          // 通知被清除
          text = "通知被清除 :" + message;
      }
  }
  // 来自 TPush 的数据
  private void DoCustomContentData(Context context,String value){ 
		  // A fresh handler replaces PushMessageReceiver's static one on every call, before the
		  // emptiness check, so it is replaced even when value is empty.
		  PushMessageReceiver.LoadDataHandler = new HandlerCustom(new PushMessageReceiver());  

  		  	// Only the empty string is excluded here, so a null value also passes this check.
  		  	if(!"".equals(value)){//执行数据回调
  		  		// The login and session flags are restored before the data is handed on. The
  		  		// context is also placed in PushMessageReceiver's static field ahead of that call.
  		  		IniLoginStatusAndSessionByIniFile(context);
   	        	StartPageActivity.isFirst=false;
   	        	PushMessageReceiver.thecontext=context;
   	        	PushMessageReceiver.DoCustomContentData(context, value);
   	        }
  }

	private void IniLoginStatusAndSessionByIniFile(Context context){
		 // The saved "ISLogin" value is trimmed and lowercased, so " True " counts as logged in.
		 // Any other value clears only the session flag and leaves islogin unchanged.
		 if((AppUtility.GetJson(context, "ISLogin").trim()).toLowerCase().equals("true")){
			MyApplication.applicationContext.islogin=true;
			MyTask.iswithSession=true;
	 	 }else{
			 MyTask.iswithSession=false;
		 }	  	 
	}
  @Override
  public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
	  /**
	   * 消息推送到时保存到本地数据库
	   */
	  if (context == null || notifiShowedRlt == null) {
          return;
      }
	  // Every shown notification is stored with action type 2 and a local timestamp taken when
	  // this callback runs, formatted as yyyy-MM-dd HH:mm:ss.
	  XGNotification notific = new XGNotification();
      notific.setMsg_id(notifiShowedRlt.getMsgId());
      notific.setTitle(notifiShowedRlt.getTitle());
      notific.setContent(notifiShowedRlt.getContent());
      notific.setNotificationActionType(2);
      notific.setActivity(notifiShowedRlt.getActivity());
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      notific.setUpdate_time(sdf.format(Calendar.getInstance().getTime()));
      NotificationService.getInstance(context).save(notific);
      show(context, "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString());

  }

  @Override
  public void onUnregisterResult(Context context, int errorCode) {
      if (context == null) {
          return;
      }
      String text = "";
      // Any code other than SUCCESS is treated as failure, and the code is appended to the text.
      if (errorCode == XGPushBaseReceiver.SUCCESS) {
          text = "反注册成功";
      } else {
          text = "反注册失败" + errorCode;
      }
      Log.d(LogTag, text);
      show(context, text);

  }

  @Override
  public void onSetTagResult(Context context, int errorCode, String tagName) {
      if (context == null) {
          return;
      }
      String text = "";
      // The tag name is wrapped in quotes in the text, and on failure the error code is appended.
      if (errorCode == XGPushBaseReceiver.SUCCESS) {
          text = "\"" + tagName + "\"设置成功";
      } else {
          text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
      }
      Log.d(LogTag, text);
      show(context, text);

  }

  @Override
  public void onDeleteTagResult(Context context, int errorCode, String tagName) {
      if (context == null) {
          return;
      }
      String text = "";
      if (errorCode == XGPushBaseReceiver.SUCCESS) {
          text = "\"" + tagName + "\"删除成功";
      } else {
          text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
      }
      Log.d(LogTag, text);
      show(context, text);

  }

  @Override
  public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
	  if (context == null || message == null) {
          return;
      }

	  String text = "";
      // Only a successful registration saves the token under "token" and keeps the context in
      // thecontext. A failure is just logged with its code.
      if (errorCode == XGPushBaseReceiver.SUCCESS) {
          text = message + "注册成功";
      	  String token=message.getToken();
      	  thecontext=context;
      	  AppUtility.SaveJson(token,thecontext, "token");
      	  
      } else {
          text = message + "注册失败，错误码：" + errorCode;
      }
      Log.d(LogTag, text);
      show(context, text);
  }
}
