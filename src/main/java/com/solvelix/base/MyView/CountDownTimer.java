package com.solvelix.base.MyView;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时：与android.os.CountDownTimer用法相同，每隔interval毫秒回调onTick，到时回调onFinish
 */
public abstract class CountDownTimer
{
	private final long millisInFuture;
	private final long interval;
	private long stopTime;
	private boolean cancelled;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable tick = new Runnable()
	{
		public void run()
		{
			if (cancelled)
				return;
			long left = stopTime - SystemClock.elapsedRealtime();
			if (left <= 0)
			{
				onFinish();
				return;
			}
			long start = SystemClock.elapsedRealtime();
			onTick(left);
			long delay = left < interval ? left : interval - (SystemClock.elapsedRealtime() - start);
			handler.postDelayed(this, Math.max(delay, 0));
		}
	};

	public CountDownTimer(long millisInFuture, long countDownInterval)
	{
		this.millisInFuture = millisInFuture;
		this.interval = countDownInterval;
	}

	public final synchronized CountDownTimer start()
	{
		cancelled = false;
		handler.removeCallbacks(tick);
		stopTime = SystemClock.elapsedRealtime() + millisInFuture;
		handler.post(tick);
		return this;
	}

	public final synchronized void cancel()
	{
		cancelled = true;
		handler.removeCallbacks(tick);
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();
}
