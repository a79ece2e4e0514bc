/*
 * Two static helpers for network work: one reports whether a connected network exists, the other
 * sends a request carrying the login session and returns the response body as text.
 */
package com.dodowaterfall;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvelix.network.SessionManager;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 瀑布流取数据用的网络工具
 */
public class Helper {

	/** 当前是否有可用网络 */
	public static boolean checkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and a missing active network both give false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 带登录Cookie请求地址（POST，与MyTask相同），返回UTF-8文本 */
	public static String getStringFromUrl(String url, Activity activity) throws IOException {
		HttpResponse response = new DefaultHttpClient().execute(
				new SessionManager(activity).getHttpPostRequestWithSession(url));
		// UTF-8 is used only when the response names no charset of its own; network errors surface
		// as IOException.
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
