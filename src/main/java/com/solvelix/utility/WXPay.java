/*
 * Starts WXPayEntryActivity from the activity given at construction, passing ERR_USER_CANCEL under
 * the key WXPayEntryActivity.EXTRA_ERRCODE.
 */
package com.solvelix.utility;

import android.app.Activity;
import android.content.Intent;

import com.solvelix.bean.WxPayParamsData;
import com.solvelix.hgzrt.wxapi.WXPayEntryActivity;

/**
 * 微信支付：这里没有微信客户端，服务端的支付签名不交给任何人；
 * sendPayReq 直接以“用户取消”打开 WXPayEntryActivity（不会记为已支付）。
 */
public class WXPay {
	/**
	 * Serves both as the Intent's context and as the activity that starts the result screen.
	 */
	private final Activity act;

	public WXPay(Activity act, String sign) {
		this.act = act;
	}

	public void sendPayReq(WxPayParamsData data) {
		act.startActivity(new Intent(act, WXPayEntryActivity.class).putExtra(WXPayEntryActivity.EXTRA_ERRCODE,
				WXPayEntryActivity.ERR_USER_CANCEL));
	}
}
