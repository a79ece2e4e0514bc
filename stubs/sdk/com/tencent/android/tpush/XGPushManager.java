// Stand-in for the XG (Tencent) push SDK's XGPushManager and its push service: registering gives this install's token; deliver() is the service receiving a push.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {
	private static XGBasicPushNotificationBuilder notificationBuilder = new XGBasicPushNotificationBuilder();
	private static long lastMsgId;

	public static void registerPush(Context context, XGIOperateCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).apply();
		}
		if (callback != null) {
			callback.onSuccess(token, 0);
		}
		context.sendBroadcast(intent(context, XGPushBaseReceiver.ACTION_FEEDBACK, XGPushBaseReceiver.REGISTER).putExtra("token", token));
	}

	public static void setPushNotificationBuilder(Context context, int notificationBulderId, XGBasicPushNotificationBuilder builder) {
		notificationBuilder = builder;
	}

	/**
	 * The push service receiving a push for this app. A message (notification false) reaches the app's receiver as
	 * onTextMessage; a notification is shown (onNotifactionShowedResult) and then clicked by the user
	 * (onNotifactionClickedResult). customContent is the push's custom key-value JSON.
	 */
	public static synchronized void deliver(Context context, String title, String content, String customContent, boolean notification) {
		if (!notification) {
			context.sendBroadcast(intent(context, XGPushBaseReceiver.ACTION_PUSH_MESSAGE, XGPushBaseReceiver.TEXT)
					.putExtra("title", title).putExtra("content", content).putExtra("custom_content", customContent));
			return;
		}
		long msgId = ++lastMsgId;
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel("tpush", "推送", NotificationManager.IMPORTANCE_DEFAULT));
		nm.notify((int) msgId, new Notification.Builder(context, "tpush").setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(title).setContentText(content).setDefaults(notificationBuilder.defaults).setAutoCancel(true).build());
		context.sendBroadcast(intent(context, XGPushBaseReceiver.ACTION_FEEDBACK, XGPushBaseReceiver.SHOWED)
				.putExtra("msg_id", msgId).putExtra("title", title).putExtra("content", content));
		nm.cancel((int) msgId);
		context.sendBroadcast(intent(context, XGPushBaseReceiver.ACTION_FEEDBACK, XGPushBaseReceiver.CLICKED)
				.putExtra("action_type", 0L).putExtra("custom_content", customContent));
	}

	private static Intent intent(Context context, String action, int kind) {
		return new Intent(action).setPackage(context.getPackageName()).putExtra("kind", kind);
	}
}
