/*
 * Adds nothing to android.os.CountDownTimer; subclasses still implement onTick and onFinish.
 */
package com.solvelix.base.MyView;

/**
 * 倒计时：即android.os.CountDownTimer，每隔interval毫秒回调onTick，到时回调onFinish
 */
public abstract class CountDownTimer extends android.os.CountDownTimer
{
	public CountDownTimer(long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
	}
}
