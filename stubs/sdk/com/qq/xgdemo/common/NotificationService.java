// Stand-in for the XG push demo's NotificationService: keeps the received notifications in memory.
package com.qq.xgdemo.common;

import android.content.Context;

import com.qq.xgdemo.po.XGNotification;

import java.util.ArrayList;
import java.util.List;

public class NotificationService {
	private static final NotificationService instance = new NotificationService();
	private final List<XGNotification> notifications = new ArrayList<XGNotification>();

	public static NotificationService getInstance(Context context) {
		return instance;
	}

	public synchronized void save(XGNotification notification) {
		notifications.add(notification);
	}
}
