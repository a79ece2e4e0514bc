package com.solvelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvelix.koreacosmetic.Activity.MainActivityTabHost;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.AreaCodeActivity;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.koreacosmetic.My.MainActivity;
import com.solvelix.koreacosmetic.My.SetUpActivity;
import com.solvelix.zrmnsq.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Test support: the server stand-in, started once, waiting for requests that run on AsyncTask threads, and a user's steps. */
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

	/** Logs out from the Me tab's settings. */
	public static void logout() {
		me(3480110, SetUpActivity.class).findViewById(R.id.my_quit).performClick();
		until(() -> !MyApplication.applicationContext.islogin);
	}

	/** On a phone form (register, bind), picks the area code of the area screen's row (3470101 + its index). */
	public static void area(Activity form, int row) {
		form.findViewById(R.id.my_forgopassword_toplinear).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		AreaCodeActivity area = Robolectric.buildActivity(AreaCodeActivity.class, pick).setup().get();
		area.findViewById(row).performClick();
		shadowOf(form).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
	}

	/** A user's pause between taps (the app ignores a tap within a second of the last). */
	public static void pause() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen the activity opened last, started. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Presses OK on the alert dialog shown last. */
	public static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps v and runs the main looper until the toast shows. */
	public static void tapUntilToast(View v, String toast) {
		ShadowToast.reset();
		v.performClick();
		until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A list's own rows, without its header and footer; null before it has any. */
	public static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** A finger drawn down a pull-to-refresh list. */
	public static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (int y = 0; y <= 900; y += 30)
			list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 900, 0));
	}

	/** What a pull-to-refresh list's head says: 下拉刷新, or 正在刷新... while it refreshes. */
	public static String head(ListView list) {
		return ((TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1)).getText().toString();
	}

	/** The number of a list's own rows. */
	public static int count(ListView list) {
		return rows(list) == null ? 0 : rows(list).getCount();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** A fragment shown in an activity of its own, as the tab host shows it. */
	public static FragmentActivity host(Fragment f) {
		FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return act;
	}

	/** Taps tab i of the app's tab host. */
	public static void tab(int i) {
		MainActivityTabHost.mTabHost.getTabWidget().getChildAt(i).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** In the tab host, the Me tab's row (or button) tapped: the screen it opens, started. */
	public static <T extends Activity> T me(Activity host, int row, Class<T> screen) {
		tab(5);
		MainActivity.rootView.findViewById(row).performClick();
		return next(host, screen);
	}

	/** From the app's start: the Me tab's row tapped, the screen it opens. */
	public static <T extends Activity> T me(int row, Class<T> screen) {
		return me(Robolectric.buildActivity(MainActivityTabHost.class).setup().get(), row, screen);
	}
}
