/*
 * Sends the request that adds or removes a favourite for a content item, and the server's answer
 * comes back to the given handler.
 */
package com.solvelix.utility;

import android.app.Activity;

import com.solvelix.network.HandlerCustom;

public class CommonInterface {

	/**
	 * 收藏/取消收藏（operation 为 fav_add 或 fav_del），结果以请求 280（DoFav）回到 handler。
	 * 贴吧内容加 route_m=bar。
	 */
	public static void TheCollect(String content_id, String type, String operation, Activity act,
			HandlerCustom handler, boolean isTieba) {
		// The bar route is added only for tieba content; type and content_id are appended as
		// given, followed by AppUtility.NTEPARAMETER's parameters for this activity.
		String url = "https://app.shop.example/?m=app" + (isTieba ? "&route_m=bar" : "") + "&c=user&a=" + operation
				+ "&type=" + type + "&content_id=" + content_id + AppUtility.NTEPARAMETER(act);
		AppUtility.RequestNetWorkData(url, 280, handler, act, false, false);
	}
}
