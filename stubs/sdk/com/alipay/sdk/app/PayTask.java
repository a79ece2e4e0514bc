// Stand-in for the Alipay SDK's PayTask: billing, so every payment answers cancelled (resultStatus 6001) and no account exists.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** Set only by tests: the next pay() answers paid (resultStatus 9000). */
	public static volatile boolean testPaysNext = false;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (testPaysNext) {
			testPaysNext = false;
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	public boolean checkAccountIfExist() {
		return false;
	}
}
