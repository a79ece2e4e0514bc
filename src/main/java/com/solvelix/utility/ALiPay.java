/*
 * Runs Alipay SDK calls on background threads and hands their results to a Handler, which shows
 * toasts and calls the activity and listener. check() posts whether an account exists into
 * CanALiPay, so that field changes only after the message is handled, not when check() returns;
 * pay() posts the raw result string, which is sorted by status code.
 */
package com.solvelix.utility;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.solvelix.bean.ALiPayParamsData;
import com.solvelix.bean.Result;

public class ALiPay {
	
	private Activity act;
	private IALiPayResult ialipayr = null;
	
	public ALiPay(Activity act, IALiPayResult ialipayr) {
		this.act = act;
		this.ialipayr = ialipayr;
	}

	 private static final int SDK_CHECK_FLAG = 2;
	 public boolean CanALiPay = false;
	
	 private static final int SDK_PAY_FLAG = 1;
	 /**
	  * The no-argument Handler constructor binds to the looper of the thread that builds this
	  * object, usually the main thread, where toasts and finish() are allowed.
	  */
	 private Handler mHandler = new Handler() {
		 public void handleMessage(Message msg) {
			 switch (msg.what) {
			 case SDK_PAY_FLAG: {
				 Result resultObj = new Result((String) msg.obj);
				 String resultStatus = resultObj.resultStatus;

				 // 判断resultStatus
				 // 为9000则代表支付成功
				 if (TextUtils.equals(resultStatus, "9000")) {
					 ToastUtil.showToast(act, "支付成功");
					 // The activity is finished before onSuccess runs, so the listener cannot rely
					 // on it still being in the foreground.
					 act.finish();
					 ialipayr.onSuccess();
				 } else {
					 // 判断resultStatus为非"9000"则代表可能支付失败
					 // "8000"代表支付结果确认中
					 if (TextUtils.equals(resultStatus, "8000")) {
						 // Status "8000" shows a toast but calls neither callback.
						 ToastUtil.showToast(act, "支付结果确认中");

					 } else {
						 // 其他值就可以判断为支付失败
						 ToastUtil.showToast(act, "支付失败");
						 ialipayr.onFailure();
					 }
				 }
				 break;
			 }
			 case SDK_CHECK_FLAG:{
					// msg.obj is the Boolean sent by check(), so toString() yields "true" or
					// "false".
					CanALiPay = "true".equals(msg.obj.toString())?true:false;
					break;
				}
			 default:
				 break;
			 }
		 };
	 };
	 
	 public  void check() {
			Runnable checkRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask payTask = new PayTask(act);
					// 调用查询接口，获取查询结果
					boolean isExist = payTask.checkAccountIfExist();

					Message msg = new Message();
					msg.what = SDK_CHECK_FLAG;
					msg.obj = isExist;
					mHandler.sendMessage(msg);
				}
			};

			Thread checkThread = new Thread(checkRunnable);
			checkThread.start();

		}
	 public  void pay(final ALiPayParamsData data) {
			// 新建任务
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(act);
					
					// A null data argument starts the thread but sends no message, so neither
					// callback fires.
					if (data != null) {
						if (data.getSign() != null) {
							String result = alipay.pay(data.getSign());
							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
						else {
							String result = alipay.pay("");
							Message msg = new Message();
							msg.what = SDK_CHECK_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					}
				}
			};

			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
	 
	 public interface IALiPayResult {
			/**
			 * 支付成功。
			 */
			public void onSuccess();

			/**
			 * 支付失败。
			 */
			public void onFailure();
	 }
}
