/*
 * Builds one View per forum-thread item for the carousel in MagicLanternPager. Each view shows the
 * author's avatar, nickname, level and certificate badges, a one-line title and up to four picture
 * thumbnails. When there is more than one item, the list is padded at both ends with copies of the
 * opposite end's item, which the pager's wrap logic needs. Tapping a page opens
 * CircleoffriendsContentActivity for that thread. The inner GridViewAdapter fills the thumbnail
 * grid, using screen width to size its cells.
 */
package com.solvelix.koreacosmetic.Home;

import NewWorkImg.ArcImageLoader;
import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.GridViewForListView;
import com.solvelix.bean.NewHomePageTieBarItem;
import com.solvelix.bean.Pic;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIni {

	/**
	 * A single round-image loader is shared by the avatars on all pages.
	 */
	private RoundImageLoader AvatarLoader;
	private Activity ThisActivity;

	private List<NewHomePageTieBarItem> listdata;
	private ArrayList<View> pageViewsLists;

	/**
	 * 帖吧展示
	 * 
	 * @param act
	 * @param list
	 */
	public ViewPagerIni(Activity act, List<NewHomePageTieBarItem> list) {
		if (act == null || list == null) {
			return;
		}
		this.ThisActivity = act;
		listdata = list;
		AvatarLoader = new RoundImageLoader(this.ThisActivity);
	}

	public ArrayList<View> getPageViewsLists() {
		// Each call builds a fresh set of views and replaces the stored list.
		pageViewsLists = FragmentIni();
		return pageViewsLists;

	}

	public void setPageViewsLists(ArrayList<View> pageViewsLists) {
		this.pageViewsLists = pageViewsLists;
	}

	private ArrayList<View> FragmentIni() {
		ArrayList<View> pageViews = new ArrayList<View>();
		// With items A, B and C the pages are C, A, B, C, A. Index 0 and the last index are the
		// copies that MagicLanternPager snaps away from.
		if (listdata.size() > 1) {
			pageViews.add(ViewIni(listdata, listdata.size() - 1));
			for (int i = 0; i < listdata.size(); i++) {
				pageViews.add(ViewIni(listdata, i));
			}
			pageViews.add(ViewIni(listdata, 0));
		} else {
			// With zero or one item there is no padding. The pager's count is then at most 2, so
			// its timer never turns a page.
			for (int i = 0; i < listdata.size(); i++) {
				pageViews.add(ViewIni(listdata, i));
			}
		}
		return pageViews;
	}

	/*
	 * 每个Item view
	 */
	private View ViewIni(final List<NewHomePageTieBarItem> data, final int i) {
		LayoutInflater inflater = (LayoutInflater) ThisActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because the inflate call passes no parent, layout attributes on the root of the XML are
		// not applied.
		View convertView = inflater.inflate(R.layout.home_tiebabar_item, null);

		RelativeLayout avatarlin = (RelativeLayout) convertView
				.findViewById(R.id.avatarlinears_item_home_list);
		ImageView avatar = (ImageView) convertView
				.findViewById(R.id.avatar_item_home_list);
		TextView username = (TextView) convertView
				.findViewById(R.id.username_item_home_list);
		TextView lv = (TextView) convertView.findViewById(R.id.lv_item_home_list);
		TextView vip = (TextView) convertView.findViewById(R.id.vip_item_home_list);
		TextView content = (TextView) convertView
				.findViewById(R.id.content_item_home_list);
		GridViewForListView gridview = (GridViewForListView) convertView
				.findViewById(R.id.gridview_item_home_list);
		TextView time = (TextView) convertView
				.findViewById(R.id.time_item_home_list);
		TextView heart = (TextView) convertView
				.findViewById(R.id.heart_item_home_list);
		TextView message = (TextView) convertView
				.findViewById(R.id.message_item_home_list);

		// The title is limited to a single line so each carousel page keeps a short, fixed height.
		content.setMaxLines(1);

		avatarlin.setPadding(Utility.dip2px(ThisActivity, 15), 0,
				Utility.dip2px(ThisActivity, 15), 0);

		AvatarLoader.DisplayImage(data.get(i).getAvatar(), avatar);
		username.setText(data.get(i).getNickname());
		Utility.getLv(data.get(i).getLevel(), lv, ThisActivity);
		Utility.getVip(data.get(i).getCertificate(), vip, ThisActivity);

		// A null title leaves the text that the layout defines.
		if (data.get(i).getTitle() != null) {
			content.setText(data.get(i).getTitle());
		}

		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		ThisActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);

		int W = mDisplayMetrics.widthPixels;
		gridview.setNumColumns(4);
		// Four columns are used, but the width is divided by 5. For example, with W 1080 and
		// dip2px returning 180, each column is (1080-180)/5 = 180 px.
		gridview.setColumnWidth((W - Utility.dip2px(ThisActivity, 60)) / 5);

		GridViewAdapter gridAdapter = new GridViewAdapter(data.get(i).getPic());
		gridview.setAdapter(gridAdapter);

		heart.setVisibility(View.GONE);
		message.setVisibility(View.GONE);
		time.setVisibility(View.GONE);

		// The click listener captures data and i. The copy pages hold the same index as their
		// originals, so they open the same thread.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ThisActivity.startActivity(new Intent(ThisActivity,
						CircleoffriendsContentActivity.class).putExtra(
						"blog_id", data.get(i).getThread_id()).putExtra(
						"is_tieba", true).putExtra("tieba_type",
						data.get(i).getCat_id()));
			}
		});

		return convertView;
	}


	private class GridViewAdapter extends BaseAdapter {

		private List<Pic> data;
		private ArcImageLoader ImageLoader;

		public GridViewAdapter(List<Pic> arraylist) {
			data = arraylist;
			ImageLoader = new ArcImageLoader(ThisActivity);
		}

		@Override
		public int getCount() {
			// At most four thumbnails are shown, whatever the number of pictures.
			return (data.size() <= 4) ? data.size() : 4;
		}

		@Override
		public Object getItem(int position) {
			// This returns the position itself, not the Pic object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled cell reuses the ImageView that was cached in its tag through the holder.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) ThisActivity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.base_img, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView
						.findViewById(R.id.base_img);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// On every call the grid itself is set as not clickable, not pressed and disabled.
			parent.setClickable(false);
			parent.setPressed(false);
			parent.setEnabled(false);
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			ThisActivity.getWindowManager().getDefaultDisplay()
					.getMetrics(mDisplayMetrics);
			int W = mDisplayMetrics.widthPixels;
			// getCount caps positions at 3, so every cell goes through this sized branch.
			if (position < 4) {
				// Each cell is a square with the same side as the column width worked out in
				// ViewIni.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						(W - Utility.dip2px(ThisActivity, 60)) / 5,
						(W - Utility.dip2px(ThisActivity, 60)) / 5);
				holder.img.setLayoutParams(params);

				ImageLoader.DisplayImage(data.get(position).getContent(),
						holder.img);

			} else {
				holder.img.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView img;
		}

	}
}
