/*
 * Posts a system notification for an incoming chat message while the app is in the foreground,
 * unless that chat is already open in ChatPage. The receiver filters each broadcast, aborts it and
 * calls notifyNewMessage. That method posts at once when the sender's nickname is in the static
 * map; otherwise GetListUserInfo requests the nickname first. UIRefresh stores the nickname from
 * the id-226 response and then posts, using emmessage as the message held for that deferred post.
 */
package com.solvelix.koreacosmetic.System;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.util.EasyUtils;
import com.solvelix.bean.ChatUserInfo;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.zrmnsq.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BaseChatActivity extends Activity implements HandlerCallback {


	protected NotificationManager notificationManager;
	private EMMessage emmessage;
	public NewMessageBroadcastReceiver msgReceiver = new NewMessageBroadcastReceiver();
	private HandlerCustom LoadDataHandler;
	private static final int notifiId = 11;
	private String thischat_ids;
	/**
	 * Maps each MyTask request object to the chat id it asked about, so each response is paired
	 * with its own id. thischat_ids holds only the latest id.
	 */
	private Map<Object, String> pendingChatIds = new HashMap<Object, String>();
	/**
	 * Maps a chat id to its nickname. Because it is static, every instance shares the cache, and
	 * the shown code only adds entries and never removes them.
	 */
	public static Map map= new HashMap();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		LoadDataHandler = new HandlerCustom(this);
		// Notifyccc uses notificationManager, so notifications can be posted only after onCreate
		// has run.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

	}



	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().activityResumed();
		MobclickAgent.onResume(this);
	}

	/**
	 * Each pending lookup keeps its own chat id, keyed by its request, until the response is stored.
	 */
	private void GetListUserInfo(String chat_ids) {
		thischat_ids=chat_ids;
		MyTask mTask = new MyTask();
		// The chat id is sent in the POST body as "&chat_id=<id>". It is recorded in
		// pendingChatIds before execute, so the entry already exists when the response is handled.
		String strpost = "&chat_id=" + chat_ids;
		mTask.SetPostData(strpost);
		mTask.request.setId(226);
		pendingChatIds.put(mTask.request, chat_ids);
		String Url = "https://app.example/?m=app&c=chat&a=user_info";
		Url += AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	protected void notifyNewMessage(EMMessage message) {
		// When the app is not in the foreground, the message is neither shown nor stored.
		if(EasyUtils.isAppRunningForeground(this)){
			
			
			
			// A message arriving before an earlier lookup returns overwrites this field, so the
			// deferred post uses the message stored last.
			emmessage=message;
			
				
			
			// the sender's nickname is fetched first when not cached yet
			if(map.containsKey(message.getFrom())){
				
				 NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)  
			     .setSmallIcon(getApplicationInfo().icon)
			     .setWhen(System.currentTimeMillis())
			     .setAutoCancel(true);		
			 	String ticker = CommonUtils.getMessageDigest(emmessage, this);
				if(emmessage.getType() == EMMessage.Type.TXT){
					// For text messages, any bracketed token of two or three characters, such as
					// "[ab]", becomes "[expression]".
					ticker = ticker.replaceAll("\\[.{2,3}\\]", "[expression]");
				}
				mBuilder.setTicker(map.get(thischat_ids)+": " + ticker);
				Notifyccc(emmessage);
				
			}else{
				GetListUserInfo(emmessage.getFrom());
			}
				
		}
	}


	public void back(View view) {
		finish();
	}
	
	public class NewMessageBroadcastReceiver extends BroadcastReceiver {
		  @Override
		  public void onReceive(Context context, Intent intent) {
		    String from = intent.getStringExtra("from");
		    String msgId = intent.getStringExtra("msgid");
		    EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		    // Notifies when no ChatPage is open, or when the message belongs to a different chat.
		    // A group chat is matched on the message's recipient; any other chat is matched on the
		    // sender.
		    if (ChatPage.activityInstance==null||(message.getChatType() == EMMessage.ChatType.GroupChat ? !message.getTo().equals(
		    		ChatPage.activityInstance.getToChatUsername()) : !from.equals(ChatPage.activityInstance.getToChatUsername()))) {
		    	
		       // abortBroadcast stops an ordered broadcast from reaching later receivers once this
		       // one handles the message.
		       abortBroadcast();
		      notifyNewMessage(message);
		    }
		  }
		}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// The dialog is closed before parsing, for every request id except 256.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {

				e.printStackTrace();
			}

			int Nowid = request.getId();

			if (Nowid == 226) {
				// The chat id is taken from the request's own pending entry and removed, so it is
				// used once. If the request has no entry, it falls back to the last id requested.
				String chatId = pendingChatIds.containsKey(request) ? pendingChatIds.remove(request) : thischat_ids;

				if (SETJSON.chatuserlistinfo == null) {

				} else {
					if (SETJSON.chatuserlistinfo.getStatus()) {
						 // The nickname of the first user in the returned list is cached under the
						 // chat id, so later messages from that sender skip the lookup.
						 map.put(chatId, ((ChatUserInfo) SETJSON.chatuserlistinfo.getData().getUser_list().get(0)).getNickname());
						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)  
					     .setSmallIcon(getApplicationInfo().icon)
					     .setWhen(System.currentTimeMillis())
					     .setAutoCancel(true);		
					 	String ticker = CommonUtils.getMessageDigest(emmessage, this);
						if(emmessage.getType() == EMMessage.Type.TXT){
							ticker = ticker.replaceAll("\\[.{2,3}\\]", "[expression]");
						}
						Notifyccc(emmessage);
						
					} else {

					}
				}
			}

		} else {
			String strURL = request.getUrl();
			// A failed request is handed to NETWORKJudge with its own URL and id.
			AppUtility.NETWORKJudge(request, strURL, request.getId(), LoadDataHandler, this, false, true, null);
		}
	}
	
	
	private void Notifyccc(EMMessage emmessage){
		 // Tapping the notification opens FriendsListsActivity. Because the notification id is
		 // always 3, each new notification replaces the one before it.
		 PendingIntent contentItent = PendingIntent.getActivity(this, 0, new Intent(this, FriendsListsActivity.class), 0);
		 Notification mNotification = new Notification();  
		 // The nickname is looked up by sender. String.valueOf turns a missing entry into the text
		 // "null".
		 mNotification.tickerText=String.valueOf(map.get(emmessage.getFrom()))+":"+CommonUtils.getMessageDigest(emmessage, this);
	        mNotification.icon = R.drawable.ic_launcher;
	   	    mNotification.setLatestEventInfo(this, String.valueOf(map.get(emmessage.getFrom())), CommonUtils.getMessageDigest(emmessage, this) , contentItent); 
	   	    notificationManager.notify(3, mNotification);
	}
	private String convert(long mill) {
		Date date = new Date(mill);
		String strs = "";
		try {
			// The "hh" pattern gives a 12-hour clock with no AM/PM marker, so 15:30 is formatted
			// as "03:30". If formatting throws, the method returns "".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			strs = sdf.format(date);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return strs;
	}
}
