/*
 * Supplies a grid of image cells from a list of Pic entries and shows at most the first nine of
 * them. Each cell is inflated from base_img once and then reused through a ViewHolder stored in
 * its tag. On each bind getView sizes the cell to 70 dp square and passes the Pic content to a
 * NetWorkImage loader built with the activity.
 */
package com.solvelix.koreacosmetic.Home;

import NewWorkImg.NetWorkImage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvelix.bean.Pic;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class HomeListGridViewAdapter extends BaseAdapter {

	private Activity thisActivity;
	private List<Pic> data;
	/**
	 * One loader is created per adapter and shared by every cell it binds.
	 */
	private NetWorkImage ImageLoader;

	public HomeListGridViewAdapter(Activity act, List<Pic> arraylist) {
		data = arraylist;
		thisActivity = act;
		ImageLoader = new NetWorkImage(thisActivity);
	}

	@Override
	public int getCount() {
		// Caps the cell count at nine. A list of 12 pics gives 9 cells, a list of 4 gives 4, and
		// an empty list gives none.
		return data.size() <= 9 ? data.size() : 9;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Pic at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) thisActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.base_img, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.base_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position >= 9) {
			holder.img.setVisibility(View.GONE);
		} else {
			// The 70 dp is converted to pixels for the current density, and it matches the 70 dp
			// column width that HomeListdataAdapter sets on the grid hosting this adapter.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(Utility.dip2px(thisActivity, 70),
					Utility.dip2px(thisActivity, 70));
			holder.img.setLayoutParams(params);
			ImageLoader.DisplayImage(data.get(position).getContent(), holder.img);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img;
	}
}
