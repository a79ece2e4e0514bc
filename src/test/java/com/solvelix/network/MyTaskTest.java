/*
 * Sends requests through AppUtility.RequestNetWorkData, with Net.start run once first, and checks
 * the answers: a good one parsed by SETJSON into its static fields, and a failing one turned into
 * code 11's message.
 */
package com.solvelix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvelix.Net;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ConstantCustom;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTaskTest {
	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
	private HttpRequestInfo done;

	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/**
	 * The callback stores the finished request in done; JUnit makes a new instance per test, so
	 * done starts null and the wait ends only when this request answers.
	 */
	private void request(String query, int id) {
		AppUtility.RequestNetWorkData("http://app.example/index.php?m=app" + query + AppUtility.NTEPARAMETER(act), id,
				new HandlerCustom(new HandlerCallback() {
					public void UIRefresh(HttpRequestInfo request) {
						done = request;
					}
				}), act, false, false);
		Net.until(() -> done != null);
	}

	@Test
	public void answerIsParsedIntoTheStatics() throws Exception {
		request("&c=version&a=update", 30);
		assertTrue(done.isOpStatus());
		SETJSON.JSONResolve(act, done);
		assertEquals("0", SETJSON.UpdateVersion);
		assertTrue(SETJSON.UpdatUrl.endsWith(".apk"));
	}

	@Test
	public void serverErrorGivesCode11AndItsMessage() {
		request("&c=version&a=nothing", 30);
		assertFalse(done.isOpStatus());
		assertEquals(ConstantCustom.GetMsgByCode(11), done.getErrorMsg());
	}
}
