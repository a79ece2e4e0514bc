// Stand-in for the XG (Tencent) push SDK's XGPushBaseReceiver: turns the push service's broadcasts into the callbacks the app implements.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Routes the push service's broadcasts by their kind extra to the text, register, showed and
 * clicked callbacks; unlike the SDK, which also reports unregistering and tag changes, it never
 * calls the other three.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final int SUCCESS = 0;
	/** Actions the app's receiver declares in the manifest. */
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	static final int TEXT = 1, REGISTER = 2, SHOWED = 3, CLICKED = 4;

	@Override
	public final void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		String custom = intent.getStringExtra("custom_content");
		switch (intent.getIntExtra("kind", 0)) {
		case TEXT:
			onTextMessage(context, new XGPushTextMessage(title, content, custom));
			break;
		case REGISTER:
			onRegisterResult(context, intent.getIntExtra("error", SUCCESS), new XGPushRegisterResult(intent.getStringExtra("token")));
			break;
		case SHOWED:
			onNotifactionShowedResult(context, new XGPushShowedResult(intent.getLongExtra("msg_id", 0), title, content, intent.getStringExtra("activity")));
			break;
		case CLICKED:
			onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra("action_type", 0), custom));
			break;
		default:
			break;
		}
	}

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);
}
