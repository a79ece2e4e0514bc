/*
 * Tests the home feed inside the main tab host against the test server. It covers paging and
 * pull-to-refresh over the posts in server.Blog, opening a post, the upgrade offer, and the
 * UpgradeService download both succeeding and failing. It also covers the network-error dialog and
 * its retry. openHome builds the tab host and stores its feed list in the list field, so each test
 * calls it before touching list. Shared server state, Blog.all and Api_version.version, is changed
 * inside try blocks and put back in finally so later tests see the seed data.
 */
package com.solvelix.koreacosmetic.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solvelix.Net;
import com.solvelix.base.MyView.CustomListView;
import com.solvelix.koreacosmetic.Activity.MainActivityTabHost;
import com.solvelix.koreacosmetic.Activity.UpgradeService;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.koreacosmetic.My.SetUpActivity;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.Api_version;
import server.Blog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	/**
	 * The application is used to read started activities and services and to get system services.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private CustomListView list;

	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	private void openHome() {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone's screen, touched
		Robolectric.buildActivity(MainActivityTabHost.class).setup();
		// The feed list is read through MainActivityTabHost.ThisActivity after the build.
		list = MainActivityTabHost.ThisActivity.findViewById(R.id.base_custonlist);
	}

	@Test
	public void feedPagesRefreshesAndOpensAPost() {
		List<Blog> more = new ArrayList<>(); // twenty more posts on the server: two pages
		for (int i = 0; i < 20; i++) {
			Blog b = new Blog();
			// Ids run from 1000 to 1019.
			b.blog_id = String.valueOf(1000 + i); // above every other post: the newest
			b.user_id = "2";
			b.time = "2024-06-01 10:00";
			b.title = "术后恢复日记 " + i;
			more.add(b);
		}
		Blog.all.addAll(more);
		try {
			openHome();
			// The first page holds 20 rows, all from the added posts because they are the newest.
			Net.until(() -> Net.count(list) == 20);
			assertEquals("400-000-0000", SharedPreferencesOperations.GetIni(app, "PHONE"));
			list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // footer: load more
			Net.until(() -> Net.count(list) > 20); // page 2 appended
			Net.pull(list);
			// A pull refresh drops page 2 and brings back a single page of 20.
			Net.until(() -> Net.count(list) == 20);
		} finally {
			// Removed before the tap below; the list already holds its rows.
			Blog.all.removeAll(more);
		}
		list.performItemClick(null, 2, 0);
		Intent post = shadowOf(app).getNextStartedActivity();
		assertEquals(CircleoffriendsContentActivity.class.getName(), post.getComponent().getClassName());
		// 1018 is the second-newest of the added ids, so expecting it at position 2 means the
		// posts start at position 1.
		assertEquals("1018", post.getStringExtra("blog_id"));
	}

	@Test
	public void updateOfferedAndDownloaded() throws Exception {
		// The server version is set to "2.0" so the home screen offers an update; it goes back to
		// "1.0" in finally.
		Api_version.version = "2.0";
		try {
			openHome();
			Net.until(() -> Net.count(list) > 0);
			download();

			// offered again from the settings' version row once the server has moved on: the download fails
			Api_version.version = "3.0";
			Net.me(MainActivityTabHost.ThisActivity, 3480110, SetUpActivity.class).findViewById(R.id.my_version).performClick();
			offer().findViewById(R.id.btn_LoingErroryes).performClick();
			// In startCommand(0, 1), 0 means no flags and 1 is the start id.
			UpgradeService service = Robolectric.buildService(UpgradeService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
			NotificationManager nm = app.getSystemService(NotificationManager.class);
			Net.until(() -> shadowOf(nm).size() > 0);
			TextView shown = shadowOf(nm).getAllNotifications().get(0).contentView.apply(app, null).findViewById(R.id.seekbar_text);
			assertEquals("下载失败", shown.getText().toString());
			// A failed download starts no install screen, and the service stops itself.
			assertNull(shadowOf(app).getNextStartedActivity()); // nothing to install
			assertTrue(shadowOf(service).isStoppedBySelf());
		} finally {
			Api_version.version = "1.0";
		}
	}

	/** The update offer, once the version answer is in. */
	private static Dialog offer() {
		// Waits until the latest dialog has the offer's confirm button, so a dialog shown earlier
		// is not mistaken for the offer.
		Net.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_LoingErroryes) != null);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Accepts the offer, checks that the started service resolves to UpgradeService, and runs it.
	 * It then pumps the main looper by hand until an install activity starts, noting whether a
	 * notification ever appeared on the way.
	 */
	private void download() throws Exception {
		Dialog offer = offer();
		assertEquals(Api_version.description, ((TextView) offer.findViewById(R.id.tipTextViewerror)).getText().toString());
		offer.findViewById(R.id.btn_LoingErroryes).performClick();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(UpgradeService.class.getName(), app.getPackageManager().resolveService(start, 0).serviceInfo.name);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a phone
		Robolectric.buildService(UpgradeService.class, start).create().startCommand(0, 1);
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		boolean progress = false;
		Intent install = null;
		// Runs queued main-thread tasks one at a time and sleeps 10 ms when none are queued, so
		// work posted from the download gets run; it stops at the first started activity or after
		// 20000 ms.
		for (long end = System.currentTimeMillis() + 20000; install == null && System.currentTimeMillis() < end; ) {
			if (shadowOf(Looper.getMainLooper()).isIdle())
				Thread.sleep(10);
			else
				shadowOf(Looper.getMainLooper()).runOneTask();
			progress |= shadowOf(nm).size() > 0;
			install = shadowOf(app).getNextStartedActivity();
		}
		assertTrue(progress);
		// The install intent is typed as an Android package archive and points at the downloaded
		// file.
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
		assertEquals('P', apk[0]); // the server's update package (a zip archive)
		assertTrue(apk.length > 100);
	}

	@Test
	public void failedRequestShows404DialogAndATapRetries() {
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, MainActivityTabHost.class);
		// The system now reports MainActivityTabHost as the top running activity.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(top)); // as Android answers the app

		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, the first feed request fails, the error dialog shows and the
		// feed stays empty.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppUtility.error404 = null; // left by an earlier test's screen
		openHome();
		Net.until(() -> AppUtility.error404 != null && AppUtility.error404.isShowing());
		assertEquals(0, Net.count(list));

		// The network is restored before the retry tap so the reload can fill the list.
		shadowOf(cm).setActiveNetworkInfo(online);
		AppUtility.error404.findViewById(R.id.net404).performClick();
		Net.until(() -> Net.count(list) > 0);
		// The dialog counts as dismissed whether it was cleared or only hidden.
		assertTrue(AppUtility.error404 == null || !AppUtility.error404.isShowing());
	}
}
