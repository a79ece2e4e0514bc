/*
 * Keeps the app's cookies as one "name=value; ..." string stored through SessionManager.
 * CookieString parses the saved string, applies each Set-Cookie header in turn and writes the
 * result back out as a string. isLogin parses the same stored string and checks for the auth
 * cookie. Both read the stored string through ParseSaved, which reads the format that CookieString
 * produces.
 */
package com.solvelix.utility;

import android.content.Context;

import com.solvelix.network.SessionManager;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.utils.DateUtils;

public class DoCookie {
	/** 服务端登录后下发的会话 cookie 名 */
	private static final String LoginCookie = "auth";

	/**
	 * 把响应的 Set-Cookie 合并进已保存的 cookie（同名覆盖，空值或已过期的删除），
	 * 返回 "name=value; name2=value2"，供 SessionManager 保存并作为 Cookie 头发送。
	 */
	public static String CookieString(Header[] headers, Context context) {
		// A LinkedHashMap keeps the saved order, so a cookie that is updated keeps its place and
		// new names are added at the end.
		Map<String, String> cookies = ParseSaved(new SessionManager(context).GetCookie());
		for (Header header : headers) {
			// Only the first segment is the name=value pair; the later segments are attributes
			// that IsExpired checks. A header is skipped when its first segment has no '=' or
			// begins with one.
			String[] parts = header.getValue().split(";");
			int eq = parts[0].indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String name = parts[0].substring(0, eq).trim();
			String value = parts[0].substring(eq + 1).trim();
			// An empty value or a past expiry deletes the cookie; for example, "auth=; Max-Age=0"
			// removes auth, and isLogin then returns false.
			if (value.length() == 0 || IsExpired(parts)) {
				cookies.remove(name);
			} else {
				cookies.put(name, value);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : cookies.entrySet()) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	/** 已保存的 cookie 中有非空的登录 cookie 即为已登录 */
	public static boolean isLogin(Context context) {
		String value = ParseSaved(new SessionManager(context).GetCookie()).get(LoginCookie);
		return value != null && value.length() > 0;
	}

	private static Map<String, String> ParseSaved(String saved) {
		Map<String, String> cookies = new LinkedHashMap<String, String>();
		// When nothing is saved, the result is an empty map, so isLogin reports false.
		if (saved == null) {
			return cookies;
		}
		for (String pair : saved.split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
		return cookies;
	}

	/**
	 * Scans the attributes that follow the pair. The first Max-Age that parses as a number decides
	 * at once, with 0 or less meaning expired, and a Max-Age that does not parse is ignored. An
	 * Expires date that parses to a time in the past returns true; otherwise the scan continues,
	 * and it returns false at the end.
	 */
	private static boolean IsExpired(String[] attributes) {
		for (int i = 1; i < attributes.length; i++) {
			String attr = attributes[i].trim();
			int eq = attr.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String key = attr.substring(0, eq).trim();
			String value = attr.substring(eq + 1).trim();
			if (key.equalsIgnoreCase("Max-Age")) {
				try {
					return Long.parseLong(value) <= 0;
				} catch (NumberFormatException e) {
				}
			} else if (key.equalsIgnoreCase("Expires")) {
				Date date = DateUtils.parseDate(value);
				if (date != null && date.before(new Date())) {
					return true;
				}
			}
		}
		return false;
	}
}
