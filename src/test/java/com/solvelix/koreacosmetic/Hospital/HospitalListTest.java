/*
 * Tests the hospital tab and the lists reached from it: region tabs with paging, the city list
 * picked from the China tab, searching by name, and creating a hospital circle from the top-right
 * menu. hospitalTab hosts a new HospitalMainFragment through Net.host, and tab waits until the
 * child fragment for a region exists before reading its list. In every list checked here, the
 * count is the number of hospitals plus two extra rows, and the first hospital sits at position 1.
 * Expected counts follow the server's seeded hospitals in Hospital.all.
 */
package com.solvelix.koreacosmetic.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvaren.multilistview.CitySelectActivity;
import com.solvelix.Net;
import com.solvelix.koreacosmetic.My.Righttop_Dialog;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HospitalListTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** The list of a region tab. */
	static ListView tab(HospitalMainFragment f, int i) {
		// The Korea list is read only after its tab is tapped, and its child fragment may not
		// exist yet, so the test waits until index i is present.
		Net.until(() -> f.getChildFragmentManager().getFragments().size() > i);
		return ((HospitalMainListFragment) f.getChildFragmentManager().getFragments().get(i)).CList;
	}

	static HospitalMainFragment hospitalTab() {
		HospitalMainFragment f = new HospitalMainFragment();
		Net.host(f);
		return f;
	}

	@Test
	public void regionTabsListHospitalsLoadMoreAndOpenOne() {
		HospitalMainFragment f = hospitalTab();
		ListView list = tab(f, 0);
		Net.until(() -> list.getCount() > 2);
		// The first page shows 20 hospitals plus the two extra rows.
		assertEquals(20 + 2, list.getCount());
		// load more: tap the footer
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		// After one load more, every hospital on the server is listed, plus the two extra rows.
		Net.until(() -> list.getCount() == server.Hospital.all.size() + 2);
		// Korea tab: only hospitals in Korea
		f.getView().findViewById(R.id.home_main_korea_linears).performClick();
		ListView korea = tab(f, 1);
		Net.until(() -> korea.getCount() > 2);
		// Eight hospitals are in Korea, so the count is 8 + 2.
		assertEquals(8 + 2, korea.getCount());
		assertEquals("首尔新沙洞整形外科", name(korea, 1));
		// Position 1 is the first hospital; the page it starts carries that hospital's id, "122".
		korea.performItemClick(null, 1, 0);
		Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(HospitalContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("122", next.getStringExtra("hospital_id"));
	}

	static String name(ListView list, int row) {
		// The row view is built from the adapter rather than taken from the list's children, so
		// rows not laid out yet can be read too.
		return Net.text(list.getAdapter().getView(row, null, list), R.id.hosptial_mainlist_item_title);
	}

	@Test
	public void createAHospitalCircleFromTheMenu() {
		Net.login("13800000001", "123456");
		HospitalMainFragment f = hospitalTab();
		Net.pause();
		f.getView().findViewById(R.id.Imgbtn_titleLocation).performClick();
		Righttop_Dialog menu = Net.next(f.getActivity(), Righttop_Dialog.class);
		menu.findViewById(R.id.base_right_top_hospital).performClick();
		// The menu's hospital entry goes through the city picker before the create form.
		CitySelectActivity city = Net.next(menu, CitySelectActivity.class);
		((ListView) city.findViewById(R.id.listView)).performItemClick(null, 1, 1); // 海外
		city.findViewById(R.id.btn_titleMesg_submit).performClick();
		CreateHospitalCircleActivity form = Net.next(city, CreateHospitalCircleActivity.class);
		Net.pause();
		form.findViewById(R.id.btn_titleMesg_submit).performClick();
		// An empty name is refused before anything is sent.
		assertEquals(form.getString(R.string.hospitalsName_CantNull), ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.hospital_createcircle_edittext_cn)).setText("新加坡丽人整形中心");
		Net.pause();
		form.findViewById(R.id.btn_titleMesg_submit).performClick();
		Net.until(form::isFinishing);
		server.Hospital made = server.Hospital.all.get(server.Hospital.all.size() - 1);
		assertEquals("新加坡丽人整形中心", made.name);
		// The region picked in the city list becomes district "6000" on the created record.
		assertEquals("6000", made.district_id);
		// The creator is added to the new hospital's managers.
		assertTrue(made.managers.contains("1"));
	}

	@Test
	public void cityPickedInTheChinaTabListsItsHospitals() {
		HospitalMainFragment f = hospitalTab();
		f.getView().findViewById(R.id.home_main_china_linears).performClick();
		f.getView().findViewById(R.id.hospital_main_address_linear).performClick();
		CitySelectActivity city = Net.next(f.getActivity(), CitySelectActivity.class);
		ListView provinces = city.findViewById(R.id.listView);
		// Position 4 of the province list and then position 1 of its city list give city "131" in
		// the started intent.
		provinces.performItemClick(null, 4, 0); // 河北省
		ListView cities = city.findViewById(R.id.subListView);
		cities.performItemClick(null, 1, 0); // 唐山市
		city.findViewById(R.id.btn_titleMesg_submit).performClick();
		Intent next = shadowOf(city).getNextStartedActivity();
		assertEquals("131", next.getStringExtra("city"));
		// The list activity is built by hand from the intent, since the shadow only records the
		// start.
		HospitalMainListActivity act = Robolectric.buildActivity(HospitalMainListActivity.class, next).setup().get();
		ListView list = act.findViewById(R.id.base_custonlist);
		Net.until(() -> list.getCount() > 2);
		assertEquals(1 + 2, list.getCount());
		assertEquals("唐山瑞丽医疗美容", name(list, 1));
	}

	@Test
	public void searchByNameKeepsHistoryAndBlankIsRefused() {
		HospitalSearchActivity act = Robolectric.buildActivity(HospitalSearchActivity.class).setup().get();
		EditText word = act.findViewById(R.id.base_search_edittext);
		ListView list = act.findViewById(R.id.base_custonlist);
		// A keyword of spaces is refused with a toast.
		word.setText("  ");
		act.findViewById(R.id.base_search_btn).performClick();
		assertEquals(act.getString(R.string.SearchKeywordCanNotBeEmpty), ShadowToast.getTextOfLatestToast());
		word.setText("釜山");
		act.findViewById(R.id.base_search_btn).performClick();
		Net.until(() -> list.getCount() == 1 + 2);
		assertEquals("釜山美来整形医院", name(list, 1));
		// the history offers the word again
		word.setText("");
		// Tapping the emptied box shows the history list, which has one entry after one search.
		word.performClick();
		ListView history = act.findViewById(R.id.search_prompt);
		assertEquals(1, history.getCount());
		word.setText("首尔");
		act.findViewById(R.id.base_search_btn).performClick();
		Net.until(() -> list.getCount() == 4 + 2);
		// Tapping the first history entry puts its word back in the box and searches again, so the
		// list shrinks back to one hospital.
		history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
		Net.until(() -> list.getCount() == 1 + 2);
		assertEquals("釜山", word.getText().toString());
	}
}
