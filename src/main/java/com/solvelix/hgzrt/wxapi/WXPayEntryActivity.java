/*
 * Shows a toast for the payment result code read from the launching intent and closes at once; the
 * static issuccess flag carries the outcome to the screen that resumes next.
 */
package com.solvelix.hgzrt.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.solvelix.utility.ToastUtil;

/**
 * 微信支付结果页：微信支付结束后带着结果码回到这里。issuccess 只在结果码为 0（支付成功）时置位，
 * 付款页 onResume 读到后关闭自己。
 */
public class WXPayEntryActivity extends Activity {
	public static final String EXTRA_ERRCODE = "errCode";
	public static final int ERR_OK = 0;
	public static final int ERR_USER_CANCEL = -2;
	public static boolean issuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to -2, so it is reported as cancelled rather than failed.
		int errCode = getIntent().getIntExtra(EXTRA_ERRCODE, ERR_USER_CANCEL);
		issuccess = errCode == ERR_OK;
		if (issuccess) {
			ToastUtil.showToast(this, "支付成功");
		} else if (errCode == ERR_USER_CANCEL) {
			ToastUtil.showToast(this, "支付已取消");
		} else {
			ToastUtil.showToast(this, "支付失败");
		}
		finish();
	}
}
