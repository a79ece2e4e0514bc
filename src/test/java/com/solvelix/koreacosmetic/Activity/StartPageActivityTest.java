/*
 * Robolectric tests of the splash and guide screens, run without starting the server. The splash,
 * forced to a first start, shows "local", finishes within a second and starts either the guide or
 * the tab host. Along the way it copies the stored login flag into the application and the network
 * session, and stores the last GPS fix as text. The guide's last page has a start button that
 * opens the tab host and records that the first run is over.
 */
package com.solvelix.koreacosmetic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvelix.Net;
import com.solvelix.network.MyTask;
import com.solvelix.utility.AboutApplication;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.zrmnsq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent splash() {
		// isFirst is static, so each call resets it before building the splash instead of relying
		// on what an earlier splash left.
		StartPageActivity.isFirst = true;
		StartPageActivity act = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		assertEquals("local", Net.text(act, R.id.tv));
		// Moves the paused clock on by one second, which must cover the splash's delay before it
		// starts the next screen and finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(act.isFinishing());
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void splashReadsLoginAndLocationThenOpensGuideOnFirstRunElseTabHost() {
		// The coordinates come back as the same decimal strings, 37.5665 and 126.978, under keys
		// that differ in case.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(37.5665);
		here.setLongitude(126.978);
		LocationManager lm = app.getSystemService(LocationManager.class);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		SharedPreferencesOperations.SaveIni("ISLogin", "true", app);

		assertEquals(GuideActivity.class.getName(), splash().getComponent().getClassName());
		assertTrue(MyApplication.applicationContext.islogin);
		assertTrue(MyTask.iswithSession);
		assertEquals("37.5665", SharedPreferencesOperations.GetIni(app, "latitude"));
		assertEquals("126.978", SharedPreferencesOperations.GetIni(app, "Longitude"));

		// With ISLogin false, the splash must turn the network session flag off rather than leave
		// it on from the first run.
		SharedPreferencesOperations.SaveIni("ISLogin", "false", app);
		assertEquals(MainActivityTabHost.class.getName(), splash().getComponent().getClassName());
		assertFalse(MyTask.iswithSession);
	}

	@Test
	public void guideLastPageOpensTabHostAndRecordsTheRun() {
		GuideActivity act = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = act.findViewById(R.id.guide_viewpager);
		// Jumps to the last page; idling lets the pager create and lay it out before its start
		// button is searched for.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The pager's children need not be in page order, so each one is checked and only the
		// visible start button is clicked.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View start = pager.getChildAt(i).findViewById(R.id.guide_start);
			if (start.getVisibility() == View.VISIBLE)
				start.performClick();
		}
		assertEquals(MainActivityTabHost.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
		// The guide clears the first-run flag on its way out.
		assertFalse(AboutApplication.IsFirstRun(app));
	}
}
