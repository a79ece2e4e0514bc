/*
 * Lists PROVINCE names in item_city_select rows and highlights the row whose position equals
 * selectedPosition.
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
 * 省份列表；setSelectedPosition标出选中的省份（白底粉字，其余灰底）
 */
public class MyAdapter extends BaseAdapter {
	private Context context;
	private List<PROVINCE> list;
	/**
	 * -1 matches no position, so no row is highlighted until a selection is set.
	 */
	private int selectedPosition = -1;

	public MyAdapter(Context context, List<PROVINCE> list) {
		this.context = context;
		this.list = list;
	}

	public void setSelectedPosition(int position) {
		// Only stores the index; the caller must refresh the list, e.g. with notifyDataSetChanged,
		// before the highlight moves.
		selectedPosition = position;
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
		TextView text = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_city_select, parent, false));
		text.setText(list.get(position).getProvincename());
		boolean selected = position == selectedPosition;
		// Both colours are set on every call because a recycled row may still carry the highlight
		// of the row it showed before.
		text.setBackgroundResource(selected ? R.color.white : R.color.white_f4);
		text.setTextColor(context.getResources().getColor(selected ? R.color.pink : R.color.text_gray));
		return text;
	}
}
