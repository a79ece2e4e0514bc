/*
 * Writes error codes and details to the log at error level, prefixed with the simple class name of
 * the activity given at construction, or with nothing when that activity is null.
 */
package com.solvelix.utility;

import android.app.Activity;
import android.util.Log;

/**
 * 记录解析错误（错误码 + 堆栈/URL）到日志。
 */
public class UpdateErrorInfo {
	private final String Where;

	public UpdateErrorInfo(Activity act, Object unused) {
		Where = act == null ? "" : act.getClass().getSimpleName();
	}

	public void PostErrorInfo(String code, String info) {
		Log.e("UpdateErrorInfo", Where + " " + code + " " + info);
	}
}
