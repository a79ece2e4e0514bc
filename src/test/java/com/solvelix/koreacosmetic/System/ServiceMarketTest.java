/*
 * Checks the service list and a provider's showcase under Robolectric. Rows come from
 * MainAdapter's data, and order is judged by sorted on numbers that number pulls out of display
 * strings. The test goes from the default distance order to the sales order and the 接机送机 filter,
 * then follows a row's avatar into ShowcaseMainActivity and checks its four tabs once all have
 * loaded.
 */
package com.solvelix.koreacosmetic.System;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solvelix.Net;
import com.solvelix.bean.Commodity_list;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 56: the service list by classification and sort, and a provider's showcase. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMarketTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/**
	 * null until the ListView has an adapter, which the waits use as the not-loaded signal.
	 */
	private static List<Commodity_list> rows(MainActivity act) {
		ListAdapter a = Net.rows(act.ServiceList);
		return a == null ? null : ((MainAdapter) a).data;
	}

	/**
	 * True when each neighbouring pair is in order, sign 1 for ascending and -1 for descending,
	 * equal values passing either way. For 5, 3, 3 with sign -1: -compare(5,3) = -1, -compare(3,3)
	 * = 0, so true; zero or one row is always true.
	 */
	private static boolean sorted(List<Commodity_list> rows, java.util.function.Function<Commodity_list, String> key, int sign) {
		for (int i = 1; i < rows.size(); i++)
			if (sign * Double.compare(number(key.apply(rows.get(i - 1))), number(key.apply(rows.get(i)))) > 0)
				return false;
		return true;
	}

	private static double number(String s) {
		// Keeps only digits and dots, then drops one trailing dot, so "2.5km" gives 2.5; a string
		// with no digits leaves "" and parseDouble throws NumberFormatException.
		return Double.parseDouble(s.replaceAll("[^0-9.]", "").replaceAll("\\.$", ""));
	}

	@Test
	public void browseByClassificationAndSortThenOpenShowcase() {
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		Net.until(() -> rows(act) != null && !rows(act).isEmpty());
		assertTrue(sorted(rows(act), Commodity_list::getDistance, 1));
		act.findViewById(R.id.service_main_tip_tab_IsSales).performClick();
		// Descending but not ascending needs at least two different pay values, so the
		// distance-ordered list cannot pass by having equal values.
		Net.until(() -> rows(act).size() > 1 && sorted(rows(act), Commodity_list::getPay, -1)
				&& !sorted(rows(act), Commodity_list::getPay, 1));
		act.findViewById(R.id.service_main_tip_tab_Pick).performClick();
		Net.until(() -> rows(act).get(0).getCommodity_name().equals("接机送机"));
		for (Commodity_list c : rows(act))
			assertEquals("接机送机", c.getCommodity_name());

		View row = Net.rows(act.ServiceList).getView(0, null, act.ServiceList);
		row.findViewById(R.id.service_homelist_item_avatar).performClick();
		Intent showcase = shadowOf(act).getNextStartedActivity();
		assertEquals(ShowcaseMainActivity.class.getName(), showcase.getComponent().getClassName());
		String provider = rows(act).get(0).getUser_id();
		assertEquals(provider, showcase.getStringExtra("ID"));

		ShowcaseMainActivity show = Robolectric.buildActivity(ShowcaseMainActivity.class, showcase).setup().get();
		List<Fragment> tabs = show.getSupportFragmentManager().getFragments();
		// Each of the four tabs needs a view and content: the web tab a show_page URL, the list
		// tabs an adapter.
		Net.until(() -> tabs.size() == 4 && tabs.stream().allMatch(f -> f.getView() != null && loaded(f)));
		List<Commodity_list> services = ((MainAdapter) Net.rows(tab(tabs, ShowcaseListFragment.class))).data;
		for (Commodity_list c : services)
			assertEquals(provider, c.getUser_id());
		assertTrue(Net.count(tab(tabs, ShowcaseAppraisalFragment.class)) > 0);
		ListView appraisals = tab(tabs, ShowcaseAppraisalFragment.class);
		assertEquals(2, Net.count(appraisals)); // one 好评, one 差评
		appraisals.getRootView().findViewById(R.id.service_show_poor).performClick();
		Net.until(() -> Net.count(appraisals) == 1);
		assertTrue(Net.count(tab(tabs, GalleryFragment.class)) > 0);
	}

	/**
	 * The first fragment of the class gives its base_custonlist; with none, AssertionError names
	 * the class.
	 */
	private static ListView tab(List<Fragment> tabs, Class<?> cls) {
		for (Fragment f : tabs)
			if (cls.isInstance(f))
				return f.getView().findViewById(R.id.base_custonlist);
		throw new AssertionError(cls);
	}

	private static boolean loaded(Fragment f) {
		if (f instanceof ShowcaseWebFragment) {
			String url = shadowOf((WebView) f.getView().findViewById(R.id.base_webview)).getLastLoadedUrl();
			return url != null && url.contains("a=show_page");
		}
		return Net.rows(f.getView().findViewById(R.id.base_custonlist)) != null;
	}
}
