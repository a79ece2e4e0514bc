/*
 * Checks the friend flows under Robolectric against the server that Net.start launches. The first
 * test searches for a user, sends a request with a note, accepts it from the other account, and
 * then confirms that each account sees the other in its contacts. The second test opens the
 * nearby-people list and checks that a row starts a profile screen. Net.login switches the acting
 * account partway through a test, so the order of the logins decides whose lists are read.
 */
package com.solvelix.koreacosmetic.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.base.MyView.CustomListView;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddFriendsActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** The rows of a screen's list once its answer is in. */
	private static ListAdapter rows(android.app.Activity act) {
		CustomListView list = act.findViewById(R.id.base_custonlist);
		// A HeaderViewListAdapter's count includes the header rows, so the count must exceed the
		// header count plus one; with one header, the count must reach 3.
		Net.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
		return list.getAdapter();
	}

	private static List<String> contacts() {
		// A fresh contacts screen is built on each call, so it lists the contacts of whichever
		// account is logged in at that moment.
		ContactsActivity act = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		Net.until(() -> act.Adapter != null);
		List<String> names = new ArrayList<String>();
		// Only the title field of each row is collected, and the callers match user names against
		// these titles.
		for (HashMap<String, String> row : act.Adapter.data) {
			names.add(row.get("title"));
		}
		return names;
	}

	@Test
	public void searchRequestAcceptAndBothListEachOther() {
		Net.login("13800000002", "123456");
		AddFriendsActivity search = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
		search.findViewById(R.id.base_search_btn).performClick();
		// An empty search is refused with a toast before any request is sent.
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.base_search_edittext)).setText("小雨");
		search.findViewById(R.id.base_search_btn).performClick();
		View row = rows(search).getView(1, null, null);
		assertEquals("小雨", Net.text(row, R.id.my_newfriends_item_username));
		row.findViewById(R.id.my_newfriends_item_righttext).performClick();

		AddASFriendsActivity add = Net.next(search, AddASFriendsActivity.class);
		add.findViewById(R.id.btn_titleMesg_submit).performClick();
		// An empty note is refused with a toast; a filled note sends the request and closes the
		// screen.
		assertEquals("请填写数据后在发送！", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.change_name_edit)).setText("你好，我是金医生");
		add.findViewById(R.id.btn_titleMesg_submit).performClick();
		Net.until(add::isFinishing);
		assertEquals("好友请求已发送", ShadowToast.getTextOfLatestToast());

		// The test switches to the searched user's account to receive the request.
		Net.login("1012345678", "654321");
		NewFriendsActivtiy requests = Robolectric.buildActivity(NewFriendsActivtiy.class,
				new Intent().putExtra("is_get", "1")).setup().get();
		ListAdapter list = rows(requests);
		int i = 1;
		// The scan goes up from row 1 until it finds the requester's name, because other requests
		// can come before it.
		while (!"首尔医生金".equals(Net.text(list.getView(i, null, null), R.id.my_newfriends_item_username))) {
			i++;
		}
		View request = list.getView(i, null, null);
		assertEquals("你好，我是金医生", Net.text(request, R.id.my_newfriends_item_dis));
		TextView accept = request.findViewById(R.id.my_newfriends_item_righttext);
		assertEquals("接受", accept.getText().toString());
		// The count is saved before accepting; an accepted request leaves the list, so the count
		// must drop by exactly one.
		int before = list.getCount();
		accept.performClick();
		Net.until(() -> list.getCount() == before - 1);
		assertTrue(contacts().contains("首尔医生金"));
		// The test switches back to the sender, whose contacts must now hold the other user as
		// well.
		Net.login("13800000002", "123456");
		assertTrue(contacts().contains("小雨"));
	}

	@Test
	public void peopleNearbyOpenTheirProfiles() {
		Net.login("13800000001", "123456");
		NewFriendsActivtiy near = Robolectric.buildActivity(NewFriendsActivtiy.class,
				new Intent().putExtra("is_get", "2")).setup().get();
		View row = rows(near).getView(1, null, null);
		row.findViewById(R.id.my_newfriends_item_linear).performClick();
		Intent profile = shadowOf(near).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), profile.getComponent().getClassName());
		// The profile's user_id must be "2" or "3"; the pattern accepts either nearby user.
		assertTrue(profile.getStringExtra("user_id").matches("[23]"));
	}
}
