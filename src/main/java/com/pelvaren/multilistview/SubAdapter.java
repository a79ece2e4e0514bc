/*
 * Lists City names in the same item_city_select rows as the province list, with one fixed style
 * for every row and no selection highlight.
 */
package com.pelvaren.multilistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 所选省份下的城市列表
 */
public class SubAdapter extends BaseAdapter {
	private Context context;
	private List<City> list;

	public SubAdapter(Context context, List<City> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout's root must be a TextView, since new and recycled views alike are cast to
		// it directly.
		TextView text = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_city_select, parent, false));
		text.setText(list.get(position).getCity_name());
		// The style is reset on each call so every recycled row looks the same.
		text.setBackgroundResource(R.color.white);
		text.setTextColor(context.getResources().getColor(R.color.text_gray));
		return text;
	}
}
