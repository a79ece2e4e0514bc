/*
 * Backs a list with a fixed String array: the count is the array length, and each row shows the
 * entry at its position.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvelix.zrmnsq.R;

/**
 * 搜索历史提示列表，每行一个关键词
 */
public class Serarch_Prompt_Adapter extends BaseAdapter {
	private Activity act;
	private String[] data;

	public Serarch_Prompt_Adapter(Activity act, String[] data) {
		this.act = act;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its text is replaced; a layout is inflated only when
		// no old row is passed in.
		if (convertView == null) {
			convertView = act.getLayoutInflater().inflate(R.layout.item_serarch_prompt, parent, false);
		}
		((TextView) convertView.findViewById(R.id.search_prompt_text)).setText(data[position]);
		return convertView;
	}
}
