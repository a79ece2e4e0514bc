package com.solvelix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.zrmnsq.R;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Test support: the server stand-in, started once, and waiting for requests that run on AsyncTask threads. */
public final class Net {
	public static void start() throws Exception {
		StubServer.start();
	}

	/** Runs the main looper until cond holds. */
	public static void until(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Logs in through the app's login screen (phone with area code +86). */
	public static void login(String phone, String password) {
		LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) act.findViewById(R.id.reg_ed_phone)).setText(phone);
		((EditText) act.findViewById(R.id.reg_ed_password)).setText(password);
		act.findViewById(R.id.reg_btn_forgopassword).performClick();
		until(act::isFinishing);
	}
}
