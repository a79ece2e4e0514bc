// Stand-in for the XG (Tencent) push SDK's XGBasicPushNotificationBuilder: the Notification defaults (sound, vibration, lights) of shown pushes.
package com.tencent.android.tpush;

import android.app.Notification;

public class XGBasicPushNotificationBuilder {
	int defaults = Notification.DEFAULT_ALL;

	public void setDefaults(int defaults) {
		this.defaults = defaults;
	}
}
