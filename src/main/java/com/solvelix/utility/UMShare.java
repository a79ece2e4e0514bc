/*
 * Builds a plain-text share from a ShareObj and opens the system chooser. The app learns which
 * target was picked through a PendingIntent broadcast whose action is unique to this instance. A
 * receiver registered on the activity just before the chooser opens catches that broadcast and
 * unregisters itself on its first delivery. ShareSuccess therefore means a target app was picked,
 * not that the share finished.
 */
package com.solvelix.utility;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import com.solvelix.bean.ShareObj;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享：通过系统分享面板（ACTION_SEND）分享标题、内容和链接。
 * 用户在面板里选定应用时回调 ShareSuccess，没有可分享的应用时回调 ShareFail。
 */
public class UMShare {
	/** 分享面板不用第三方授权，界面在 onActivityResult 里经它查找授权处理（没有） */
	public final UMSocialService mController = UMServiceFactory.getUMSocialService("share");
	private final Activity act;
	private final ShareObj obj;
	private final EndShare endShare;
	/** 等待用户在面板中选定应用的接收器，每次只挂一个 */
	private BroadcastReceiver chosen;

	public UMShare(Activity act, ShareObj obj, EndShare endShare) {
		this.act = act;
		this.obj = obj;
		this.endShare = endShare;
	}

	/** 参数与原分享面板的弹出位置一致，系统面板自行决定位置 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, Text(obj.title));
		// Null fields become empty strings, and trim() removes the blank lines left at the ends; a
		// title with no description or url gives just the title.
		send.putExtra(Intent.EXTRA_TEXT, (Text(obj.title) + "\n" + Text(obj.description) + "\n" + Text(obj.url)).trim());

		final Context app = act.getApplicationContext();
		// identityHashCode makes the action different for each UMShare object, so two live
		// instances never fire each other's receiver.
		String action = app.getPackageName() + ".UMSHARE_CHOSEN." + System.identityHashCode(this);
		// Calling this method again drops the previous wait, so only one receiver is ever
		// registered.
		if (chosen != null) {
			act.unregisterReceiver(chosen);
		}
		chosen = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				act.unregisterReceiver(this);
				chosen = null;
				endShare.ShareSuccess();
			}
		};
		// From API 33 on, a receiver registered at runtime must declare whether it is exported;
		// the broadcast below is addressed to this package explicitly.
		if (Build.VERSION.SDK_INT >= 33) {
			act.registerReceiver(chosen, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
		} else {
			act.registerReceiver(chosen, new IntentFilter(action));
		}
		// FLAG_MUTABLE lets the chooser add the picked component to the intent, and
		// FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent for each action.
		PendingIntent pi = PendingIntent.getBroadcast(app, 0, new Intent(action).setPackage(app.getPackageName()),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		try {
			act.startActivity(Intent.createChooser(send, "分享到", pi.getIntentSender()));
		} catch (ActivityNotFoundException e) {
			// When no activity can handle the chooser, the receiver is removed at once and
			// ShareFail is reported instead.
			act.unregisterReceiver(chosen);
			chosen = null;
			endShare.ShareFail();
		}
	}

	private static String Text(String s) {
		return s == null ? "" : s;
	}

	public interface EndShare {
		void ShareSuccess();

		void ShareFail();
	}
}
