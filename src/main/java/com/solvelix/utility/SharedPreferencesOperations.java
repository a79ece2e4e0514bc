/*
 * Reads and writes string values in one private preferences file.
 */
package com.solvelix.utility;

import android.content.Context;

/**
 * 应用的全部设置存在同一个偏好文件里（AppUtility.GetJson/SaveJson 也经由这里）。
 */
public class SharedPreferencesOperations {
	private static final String FileName = "hgzrt";

	/** 未保存过的键返回 "" */
	public static String GetIni(Context context, String key) {
		return context.getSharedPreferences(FileName, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void SaveIni(String key, String value, Context context) {
		// commit() writes synchronously on the calling thread, so the value is on disk by the time
		// this method returns.
		context.getSharedPreferences(FileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
