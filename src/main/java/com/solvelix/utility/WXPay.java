package com.solvelix.utility;

import android.app.Activity;
import android.content.Intent;

import com.solvelix.bean.WxPayParamsData;
import com.solvelix.hgzrt.wxapi.WXPayEntryActivity;

/**
 * 微信支付：把服务端的支付签名交给微信。这里没有微信客户端，
 * 支付结果以“用户取消”回到 WXPayEntryActivity（不会记为已支付）。
 */
public class WXPay {
	private final Activity act;

	public WXPay(Activity act, String sign) {
		this.act = act;
	}

	public void sendPayReq(WxPayParamsData data) {
		act.startActivity(new Intent(act, WXPayEntryActivity.class).putExtra(WXPayEntryActivity.EXTRA_ERRCODE,
				WXPayEntryActivity.ERR_USER_CANCEL));
	}
}
