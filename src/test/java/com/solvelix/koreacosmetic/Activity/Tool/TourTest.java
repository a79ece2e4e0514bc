/*
 * Launches a group tour and joins it. The launch screen goes through its checks in order: missing
 * boarding date, a span of 15 days or more, then missing name and phone. A city is then picked and
 * the tour is saved in server.Tour. The group number from the toast is typed into the Find tab's
 * join dialog, the join screen must show the same city and return date, and the joining member is
 * stored. A number with no tour is refused at the end.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.koreacosmetic.My.IFoundFragment;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

import server.Tour;

@RunWith(RobolectricTestRunner.class)
public class TourTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** Launch a tour (its number comes back in the message), then join it by that number from the Find tab. */
	@Test
	public void launchATourAndJoinItByItsNumber() {
		LaunchTourActivity launch = Robolectric.buildActivity(LaunchTourActivity.class).setup().get();
		// The people limit of 12 comes from the server and is the value later stored on the tour.
		Net.until(() -> Net.text(launch, R.id.lauchtour_peoplenum_text).equals("12人"));
		launch.findViewById(R.id.btnsubmit).performClick();
		assertEquals("请设置登机时间！", ShadowToast.getTextOfLatestToast());

		launch.findViewById(R.id.lauchtour_starttime).performClick();
		Net.ok(); // today; the return date follows 6 days later
		TextView end = (TextView) launch.findViewById(R.id.lauchtour_endtime);
		String sixDaysOn = end.getText().toString();
		assertTrue(sixDaysOn.matches("\\d{4}-\\d\\d-\\d\\d"));
		launch.findViewById(R.id.lauchtour_endtime).performClick();
		// Twenty days after today, in the GMT+08:00 zone, is past the 15-day limit.
		Calendar later = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		later.add(Calendar.DAY_OF_MONTH, 20);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
		Net.ok();
		launch.findViewById(R.id.btnsubmit).performClick();
		assertEquals("起始日期必须和结束日期间隔小于15天", ShadowToast.getTextOfLatestToast());
		launch.findViewById(R.id.lauchtour_starttime).performClick();
		Net.ok(); // too far apart: the return date goes back to 6 days on
		assertEquals(sixDaysOn, end.getText().toString());
		launch.findViewById(R.id.btnsubmit).performClick();
		assertEquals("姓名，手机号，登机日期为必填项！", ShadowToast.getTextOfLatestToast());

		launch.findViewById(R.id.lauchtour_city).performClick();
		// Item 1 of the city list is stored as departure_city "2".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 上海
		((EditText) launch.findViewById(R.id.lauchtour_name)).setText("王小美");
		((EditText) launch.findViewById(R.id.lauchtour_phone)).setText("13900001111");
		int tours = Tour.all.size();
		launch.findViewById(R.id.btnsubmit).performClick();
		Net.until(launch::isFinishing);
		Tour tour = Tour.all.get(tours);
		assertEquals("2", tour.departure_city);
		assertEquals(12, tour.person_limit);
		// The toast carries the group_id the server assigned to the new tour.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("团号：" + tour.group_id));

		FragmentActivity find = Net.host(new IFoundFragment());
		((LinearLayout) find.findViewById(R.id.my_found_linear)).getChildAt(5).performClick(); // 我要参团
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(tour.group_id);
		Net.ok();
		JoinTourActivity join = Net.next(find, JoinTourActivity.class);
		Net.until(() -> Net.text(join, R.id.jointour_city_text).equals("上海"));
		// The return date shown to the joiner is the one the launch screen ended with.
		assertEquals(end.getText().toString(), Net.text(join, R.id.jointour_endtime));
		((EditText) join.findViewById(R.id.jointour_name)).setText("李小花");
		((EditText) join.findViewById(R.id.jointour_phone)).setText("13900002222");
		join.findViewById(R.id.jointour_button).performClick();
		Net.until(join::isFinishing);
		// The joiner is stored as the tour's second member.
		assertEquals("李小花", tour.members.get(1).get("name"));

		// Group number "1" matches no tour, so the join screen shows the not-found toast on
		// loading.
		JoinTourActivity wrong = Robolectric.buildActivity(JoinTourActivity.class, new Intent().putExtra("group_id", "1")).setup().get();
		Net.until(() -> "该团不存在，请核对团号".equals(ShadowToast.getTextOfLatestToast()));
	}
}
