/*
 * Opens the red-envelope page through `PushMessageReceiver.JumpByIndex` and checks copying,
 * opening and sharing. Copying before any envelope is open is refused. Opening an envelope runs
 * through `MyRedbonusShapeDialog` and a share; the dialog's result, once handed back, makes the
 * page show an eight-digit code, and copying puts that code on the clipboard. A second envelope on
 * the same day is refused with a toast.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.Activity.PushMessageReceiver;
import com.solvelix.network.SETJSON;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyRedbonusActivityTest {
	/**
	 * This application context is where the push receiver starts its activity and where the share
	 * result is sent.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** Taps an envelope after a user's pause; it shakes, then its dialog opens, where the user shares to an app. */
	private MyRedbonusShapeDialog share(MyRedbonusActivity page, int envelope) throws Exception {
		Net.pause();
		page.findViewById(envelope).performClick();
		// One simulated second on the main looper must pass before the dialog has been started for
		// `Net.next` to find.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		MyRedbonusShapeDialog dialog = Net.next(page, MyRedbonusShapeDialog.class);
		Net.pause();
		dialog.findViewById(R.id.my_redbonus_share).performClick();
		Intent chooser = shadowOf(dialog).getNextStartedActivity();
		// the system's share sheet tells the app which app was picked (Android 15 keeps the sender under this key)
		((IntentSender) chooser.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER")).sendIntent(app, 0, new Intent(), null, null);
		return dialog;
	}

	@Test
	public void copyBeforeOpeningThenShareOpenCopyAndOnlyOnceADay() throws Exception {
		Net.login("13800000001", "123456");
		// `shareobj` is static, so clearing it makes the wait below depend on this page's own load
		// and not on a value left by another test.
		SETJSON.shareobj = null;
		// `JumpByIndex` starts its screen from the static `thecontext`. Setting it to the test
		// application lets the started intent be read from the application's shadow.
		PushMessageReceiver.thecontext = app;
		PushMessageReceiver.JumpByIndex(34, "", "", "1", "", "", "", "");
		MyRedbonusActivity page = Robolectric.buildActivity(MyRedbonusActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		Net.until(() -> SETJSON.shareobj != null);
		page.findViewById(R.id.my_redbonus_copy).performClick();
		assertEquals("请先拆开一个红包", ShadowToast.getTextOfLatestToast());

		Activity dialog = share(page, R.id.my_redbonus_redbonus_2);
		Net.until(dialog::isFinishing);
		// Robolectric does not pass the finished dialog's result to the page by itself, so it is
		// handed over with the dialog's result code and intent. Only after this does the page show
		// a code.
		shadowOf(page).receiveResult(new Intent(page, MyRedbonusShapeDialog.class), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		String code = Net.text(page, R.id.my_redbonus_text);
		// The code must be exactly eight digits, for example "12345678".
		assertTrue(code.matches("\\d{8}"));
		assertTrue(Net.text(page, R.id.my_redbonus_type).startsWith("恭喜您获得支付宝红包"));
		page.findViewById(R.id.my_redbonus_copy).performClick();
		assertEquals("支付宝口令已复制到粘贴板", ShadowToast.getTextOfLatestToast());
		assertEquals(code, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

		// The second envelope on the same day ends with the refusal toast. No result is handed
		// back here, so the page keeps the first code.
		dialog = share(page, R.id.my_redbonus_redbonus_3);
		Net.until(dialog::isFinishing);
		assertEquals("今天的红包已经拆过了，明天再来吧", ShadowToast.getTextOfLatestToast());
	}
}
