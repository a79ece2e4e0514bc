package com.solvelix;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock.sleep on a worker thread as Android has it (robolectric.properties): the thread waits until the uptime clock
 * has gone on by that much. Robolectric's paused clock moves the clock itself instead, from whichever thread sleeps, so a
 * worker that sleeps and posts to the main thread in a loop (the wheel's ticker in TurntableActivity) would keep the main
 * looper busy for ever. On the main thread the clock still moves.
 */
@Implements(SystemClock.class)
public class WorkerSleep extends ShadowPausedSystemClock {
	@Implementation
	protected static void sleep(long millis) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		long until = ShadowPausedSystemClock.uptimeMillis() + millis;
		while (ShadowPausedSystemClock.uptimeMillis() < until) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
