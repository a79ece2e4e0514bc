/*
 * A list adapter that reports no items and builds bill-item rows when asked. Without a recycled
 * view, getView inflates my_bill_item and stores a ViewHolder holding its image and text children
 * as the view's tag. A recycled view is returned unchanged, and no data is bound in either case.
 */
package com.solvelix.koreacosmetic.My;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.zrmnsq.R;

public class PripsAdapter extends BaseAdapter {

	/**
	 * Supplies the layout inflater service that getView uses; the constructor sets it.
	 */
	Activity thisActivity = null;

	public PripsAdapter(Activity act) {
		thisActivity = act;
	}

	/**
	 * Returns zero, so a list using this adapter asks getView for no rows.
	 */
	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) thisActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.my_bill_item, null);
			ViewHolder holder = new ViewHolder();

			holder.img = (ImageView) view.findViewById(R.id.my_bill_item_img);
			holder.title = (TextView) view
					.findViewById(R.id.my_bill_item_title);
			holder.time = (TextView) view.findViewById(R.id.my_bill_item_time);
			holder.gold_text = (TextView) view
					.findViewById(R.id.my_bill_item_gold_text);
			holder.isnew = (TextView) view.findViewById(R.id.my_bill_item_new);
			holder.gold = (ImageView) view.findViewById(R.id.my_bill_item_gold);

			// Caching the holder on the view lets a recycled row skip the six findViewById
			// lookups.
			view.setTag(holder);

		} else {
			ViewHolder holder = (ViewHolder) view.getTag();
		}

		return view;
	}

	class ViewHolder {
		ImageView img;
		TextView title;
		TextView time;
		TextView isnew;
		TextView gold_text;
		ImageView gold;
	}

}
