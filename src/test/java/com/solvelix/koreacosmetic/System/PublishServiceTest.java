/*
 * Exercises listing a service for sale and managing the listed entries. publish() opens this
 * package's MainActivity, waits until its add button has a click listener, then builds the
 * PublicServiceActivity that it started and waits for the loading view to hide. addItem() fills
 * DialogAddServiceActivity with a quantity of 2 and prices of 900 and 1100, then submits. The
 * tests list a package and take it down, check that a refused refresh resets the pull header, and
 * check form validation and the VIP prompt for another user.
 */
package com.solvelix.koreacosmetic.System;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solvelix.Net;
import com.solvelix.bean.Commodity_list;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 57: a provider lists a package with its items, sees it on its shelf and takes it down. */
@RunWith(RobolectricTestRunner.class)
public class PublishServiceTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** The publish form as the service list's bottom bar "上架" opens it, loaded. */
	private static ActivityController<PublicServiceActivity> publish() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View added = main.findViewById(R.id.service_main_added);
		// Clicking before a listener is set would start no activity, and getNextStartedActivity
		// would return nothing.
		Net.until(added::hasOnClickListeners);
		added.performClick();
		// The intent that main started is handed to Robolectric, so the form gets the same extras.
		ActivityController<PublicServiceActivity> c = Robolectric.buildActivity(PublicServiceActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		Net.until(() -> c.get().findViewById(R.id.base_loading).getVisibility() == View.GONE);
		return c;
	}

	private static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	/** Adds a package item through the item dialog. */
	private static Activity addItem(PublicServiceActivity act, String name) {
		act.findViewById(R.id.service_sale_addservice).performClick();
		// The add button must start the item dialog, which Net.next returns for filling in.
		Activity item = Net.next(act, DialogAddServiceActivity.class);
		type(item, R.id.sale_v_edithit_name, name);
		type(item, R.id.sale_v_edithit_sum, "2");
		type(item, R.id.sale_v_edithit_day, "天");
		type(item, R.id.sale_v_edithit_ismake, "900");
		type(item, R.id.sale_v_edithit_isprice, "1100");
		item.findViewById(R.id.sale_v_submitbtn).performClick();
		return item;
	}

	@Test
	public void publishPackageSeeItShelvedAndTakeItDown() throws Exception {
		Net.login("13800000002", "123456");
		ActivityController<PublicServiceActivity> c = publish();
		PublicServiceActivity act = c.get();
		act.findViewById(R.id.service_sale_rediogroup_package).performClick();
		// A finished dialog shows that the item passed the dialog's checks.
		assertTrue(addItem(act, "医疗翻译").isFinishing());
		c.pause().resume();
		// After a pause and resume, the package list must hold exactly the one item that was
		// added.
		assertEquals(1, ((LinearLayout) act.findViewById(R.id.myorder_dialog_package_list)).getChildCount());
		type(act, R.id.service_sale_edit_name, "金医生");
		type(act, R.id.service_sale_edit_phone, "13800000002");
		type(act, R.id.service_sale_edit_wechat, "kim_wx");
		Net.pause();
		act.findViewById(R.id.service_sale_submit).performClick();
		Net.until(act::isFinishing);
		assertEquals("上架成功", ShadowToast.getTextOfLatestToast());

		act.findViewById(R.id.btn_titleMesg_submit).performClick();
		ShelvesServiceActivity shelf = Net.next(act, ShelvesServiceActivity.class);
		Net.until(() -> shelf.CusList.getAdapter() != null);
		// data is the adapter's backing list, read directly so entries can be searched by name.
		List<Commodity_list> rows = ((ShelvesServiceAdapter) Net.rows(shelf.CusList)).data;
		int at = -1;
		// The last matching index wins. If nothing matched, at stays at -1 and the get below would
		// throw.
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).getCommodity_name().equals("不含住宿套餐(经济)"))
				at = i;
		// The listed price, 900元, matches the 900 entered for the item.
		assertEquals("900元", rows.get(at).getOrder_price());
		int count = rows.size();
		// The row's reservation button takes the entry down here, once Net.ok has confirmed it.
		Net.rows(shelf.CusList).getView(at, null, shelf.CusList).findViewById(R.id.service_homelist_item_reservation_btn).performClick();
		Net.ok();
		Net.until(() -> "已下架".equals(ShadowToast.getTextOfLatestToast()));
		// rows is the list object the adapter holds, so the removal shows up in its size without
		// reading the adapter again.
		assertEquals(count - 1, rows.size());

	}

	@Test
	public void aRefusedShelfRefreshEnds() {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone's screen, touched
		Net.login("13800000002", "123456");
		ShelvesServiceActivity shelf = Robolectric.buildActivity(ShelvesServiceActivity.class).setup().get(); // as the form's title opens it
		Net.until(() -> shelf.CusList.getAdapter() != null);
		// Logging out after the list has loaded makes the server refuse the next refresh.
		Net.logout(); // meanwhile
		Net.pull(shelf.CusList);
		assertEquals("正在刷新...", Net.head(shelf.CusList));
		// After the refusal the header must go back from the refreshing text to the pull prompt,
		// instead of staying in the refreshing state.
		Net.until(() -> "下拉刷新".equals(Net.head(shelf.CusList)));
	}

	@Test
	public void itemNamePayeeAndVipChecks() throws Exception {
		Net.login("13800000001", "123456");
		PublicServiceActivity act = publish().get();
		// An empty item name is rejected with a toast, and the item dialog stays open.
		Activity item = addItem(act, "");
		assertEquals("自服务名不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(!item.isFinishing());

		// Price, name and phone are filled but not the WeChat field that the first test filled, so
		// submitting asks for fuller payee details.
		type(act, R.id.service_sale_edit_isprice, "300");
		type(act, R.id.service_sale_edit_name, "小王");
		type(act, R.id.service_sale_edit_phone, "13800000001");
		Net.pause();
		act.findViewById(R.id.service_sale_submit).performClick();
		assertEquals("收款信息不够详尽！请填写详细！", ShadowToast.getTextOfLatestToast());

		// For this user, picking the package type opens a VIP prompt, whereas user 13800000002
		// could add a package in the first test.
		act.findViewById(R.id.service_sale_rediogroup_package).performClick();
		AlertDialog vip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发布套餐需要申请VIP，请先申请VIP！", shadowOf(vip).getMessage().toString());
	}
}
