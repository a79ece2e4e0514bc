/*
 * Binds comment entries to list rows showing a rating badge, the commenter's mobile number, the
 * time and the comment text. getView reuses row views through a tagged ViewHolder and reads each
 * field from the list given to the constructor. That list is kept by reference, so its owner can
 * append to it and call notifyDataSetChanged.
 */
package com.solvelix.koreacosmetic.System;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvelix.bean.TheServerComment_list;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 
 * @描述：用户评价的adapter
 * 
 */
public class ShowcaseAppAdapter extends BaseAdapter {
	
	Activity ThisActivity;
	List<TheServerComment_list> data;
	
	public ShowcaseAppAdapter(Activity act, List<TheServerComment_list> list) {
		ThisActivity = act;
		data = list;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index, not the comment entry; getView reads entries from data by
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cached on each row through setTag so recycled rows skip the view lookups.
	 */
	class ViewHolder {
		TextView appraisal, phone, time,content;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates and tags a new row only when there is none to recycle.
		if (convertView == null) {
			convertView = LayoutInflater.from(ThisActivity).inflate(
					R.layout.service_showcaselist_item, null);
			holder = new ViewHolder();
			holder.appraisal = (TextView) convertView
					.findViewById(R.id.service_showcaselist_item_appraisal);
			holder.phone = (TextView) convertView
					.findViewById(R.id.service_showcaselist_item_phone);
			holder.time = (TextView) convertView
					.findViewById(R.id.service_showcaselist_item_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.service_showcaselist_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//1 好评；2 中评；3 差评
		switch (StringUtils.toInt(data.get(position).getRating())) {
		case 1:
			Utility.SetDrawableBgColor(ThisActivity, holder.appraisal,
					R.color.service_title_pink, R.color.service_title_pink);
			holder.appraisal.setText("好评");
			break;
		case 2:
			Utility.SetDrawableBgColor(ThisActivity, holder.appraisal,
					R.color.yellow, R.color.yellow);
			holder.appraisal.setText("中评");
			break;
		case 3:
			Utility.SetDrawableBgColor(ThisActivity, holder.appraisal,
					R.color.gray_1, R.color.gray_1);
			holder.appraisal.setText("差评");
			break;

		default:
			break;
		}
		// The three text fields are set on every bind, so a recycled row always shows the current
		// entry's values.
		holder.phone.setText(data.get(position).getMobile());
		holder.time.setText(data.get(position).getTime());
		holder.content.setText(data.get(position).getContent());

		return convertView;
	}
}
