/*
 * Builds one standalone hospital card View per Hospital_list entry for a paged display. With two
 * or more entries, the page list is padded with a copy of the last card in front and a copy of the
 * first card at the end. Each card shows avatar, name, counts, an optional additional name, a
 * 4-column grid of the hospital's blog items, and a consult button whose label and target depend
 * on the dialog field. Tapping the card opens HospitalContentActivity. Tapping the button records
 * a statistic through the handler before opening the advisory screen or a web page.
 */
package com.solvelix.koreacosmetic.Home;

import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.GridViewForListView;
import com.solvelix.bean.Hospital_list;
import com.solvelix.koreacosmetic.Activity.BaseWebActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalAdvisoryActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalContentActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalGridViewAdapter;
import com.solvelix.network.HandlerCustom;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.TheStatistics;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.List;

public class HospitalViewIni {

	private ArrayList<View> pageViewsLists;
	private RoundImageLoader AvatarLoader;
	private Activity ThisActivity;
	private List<Hospital_list> data;
	private HandlerCustom loaddatahandler;

	/**
	 * Both the activity and the list must be non-null for the instance to be usable, because
	 * otherwise nothing is stored.
	 */
	public HospitalViewIni(Activity act, List<Hospital_list> lsitdata, HandlerCustom loadDataHandler) {
		if (act == null || lsitdata == null) {
			return;
		}
		ThisActivity = act;
		AvatarLoader = new RoundImageLoader(ThisActivity);
		data = lsitdata;
		loaddatahandler = loadDataHandler;
	}

	/**
	 * Rebuilds all pages on every call, inflating fresh views and replacing whatever
	 * setPageViewsLists stored before.
	 */
	public ArrayList<View> getPageViewsLists() {
		pageViewsLists = AdapterIni();
		return pageViewsLists;
	}

	public void setPageViewsLists(ArrayList<View> pageViewsLists) {
		this.pageViewsLists = pageViewsLists;
	}

	private ArrayList<View> AdapterIni() {
		ArrayList<View> pageViews = new ArrayList<View>();
		// With entries A, B, C the pages are C, A, B, C, A, five views in all. With one entry the
		// result is just A, and with none it is an empty list.
		if (data.size() > 1) {
			pageViews.add(Hospital(ThisActivity, data, data.size() - 1));
			for (int i = 0; i < data.size(); i++) {
				pageViews.add(Hospital(ThisActivity, data, i));
			}
			pageViews.add(Hospital(ThisActivity, data, 0));
		} else {
			for (int i = 0; i < data.size(); i++) {
				pageViews.add(Hospital(ThisActivity, data, i));
			}
		}

		return pageViews;
	}
	/**
	 * Inflates a fresh card for entry i on each call with no recycling, so the padded copies are
	 * distinct views bound to the same entry.
	 */
	@SuppressWarnings("deprecation")
	public View Hospital(Activity thisActivity, final List<Hospital_list> data,
			final int i) {
		LayoutInflater inflater = (LayoutInflater) ThisActivity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(R.layout.hopstial_mainlist_item,
				null);
		ImageView avatar = (ImageView) convertView
				.findViewById(R.id.hosptial_mainlist_item_avatar);
		TextView title = (TextView) convertView
				.findViewById(R.id.hosptial_mainlist_item_title);
		TextView vip = (TextView) convertView
				.findViewById(R.id.hosptial_mainlist_item_vip);
		TextView message = (TextView) convertView
				.findViewById(R.id.hosptial_mainlist_item_message);
		TextView review = (TextView) convertView
				.findViewById(R.id.hosptial_mainlist_item_review);
		TextView gift = (TextView) convertView
				.findViewById(R.id.hosptial_mainlist_item_gift);
		TextView content = (TextView) convertView
				.findViewById(R.id.hosptial_mainlist_item_content);
		TextView onlinedialogue = (TextView) convertView
				.findViewById(R.id.hosptial_mainlist_item_onlinedialogue);
		TextView view = (TextView) convertView
				.findViewById(R.id.hosptial_mainlist_item_latestnews);
		GridViewForListView gridview = (GridViewForListView) convertView
				.findViewById(R.id.hosptial_mainlist_item_gridview);
		TextView updata = (TextView) convertView
				.findViewById(R.id.hosptial_mainlist_item_updata);
		updata.setVisibility(View.GONE);
		AvatarLoader.DisplayImage(data.get(i).getAvatar(),
				avatar);
		title.setText(data.get(i).getName());
		Utility.getVip(data.get(i).getCertificate(), vip, ThisActivity);
		message.setText(data.get(i).getMsg_num());
		review.setText(data.get(i).getPerson_num());
		gift.setText(data.get(i).getCoupon_num());
		// getAdditional_name must be non-null here. An empty value hides the content line, and
		// anything else is shown in text_gray.
		if (data.get(i).getAdditional_name().equals("")) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
			content.setTextColor(ThisActivity.getResources().getColor(R.color.text_gray));
			content.setText(data.get(i).getAdditional_name());
		}
		DisplayMetrics mDisplayMetrics=new DisplayMetrics();
		ThisActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics); 
		int W=mDisplayMetrics.widthPixels;
		// The button is a fifth of the screen width less 40 dp wide and a fifth of it less 45 dp
		// high. On a 1080 px screen where those come to 120 and 135 px, it is 192 px wide and 189
		// px high.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((W-Utility.dip2px(ThisActivity, 40))/5, (W-Utility.dip2px(ThisActivity, 45))/5);
		params.setMargins(Utility.dip2px(ThisActivity, 3), Utility.dip2px(ThisActivity, 3), 0, Utility.dip2px(ThisActivity, 3));
		onlinedialogue.setLayoutParams(params);
		// Dialog 1 opens the in-app advisory screen (OnlineCheck type 0, no URL), and 2 opens
		// dialog_url in BaseWebActivity (type 1). Any other value leaves the button with the
		// layout's own text and no listener.
		switch (StringUtils.toInt(data.get(i).getDialog())) {
		case 1:
			onlinedialogue.setText(ThisActivity.getResources().getString(R.string.OnlineConsulatation));
			onlinedialogue.setBackgroundResource(R.drawable.zxbtn_zx);
			onlinedialogue.setOnClickListener(new OnlineCheck(0, "", data.get(i).getHospital_id()));
			break;
		case 2:
			onlinedialogue.setText(ThisActivity.getResources().getString(R.string.OnlineDialogue));
			onlinedialogue.setBackgroundResource(R.drawable.zxbtn_dh);
			onlinedialogue.setOnClickListener(new OnlineCheck(1, data.get(i).getDialog_url(), data.get(i).getHospital_id()));
			break;
		}
		// The grid column width equals the button width, with four columns.
		gridview.setColumnWidth((W-Utility.dip2px(ThisActivity, 40))/5);
		gridview.setNumColumns(4);
		HospitalGridViewAdapter Adapter = new HospitalGridViewAdapter(ThisActivity, data.get(i).getBlog());
		gridview.setAdapter(Adapter);
		// i and data are captured as final, so each card, including the padded copies, opens the
		// hospital it displays.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ThisActivity.startActivity(new Intent(ThisActivity,
						HospitalContentActivity.class).putExtra(
						"hospital_id", data.get(i).getHospital_id()));
			}
		});
		return convertView;
	}

	/**
	 * Carries the button's action: num 0 opens HospitalAdvisoryActivity with hospital_id, and num
	 * 1 opens url in BaseWebActivity.
	 */
	private class OnlineCheck implements View.OnClickListener {

		int num;
		String url;
		String hospital_id;

		public OnlineCheck(int type, String url, String hospital_id) {
			num = type;
			this.url = url;
			this.hospital_id = hospital_id;
		}

		@Override
		public void onClick(View v) {
			// The statistics call with code "3" runs before the switch on every click, even when
			// num matches no case.
			TheStatistics.StatisticsConvention(hospital_id,"3", ThisActivity, loaddatahandler);
			switch (num) {
			case 0:
				ThisActivity.startActivity(new Intent(ThisActivity,HospitalAdvisoryActivity.class).putExtra("hospital_id", hospital_id));
				break;
			case 1:
				ThisActivity.startActivity(new Intent(ThisActivity,BaseWebActivity.class).putExtra("url",url));
				break;
			}
		}
	}
}
