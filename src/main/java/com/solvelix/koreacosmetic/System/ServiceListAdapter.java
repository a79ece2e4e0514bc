/*
 * Feeds package items to a ListView, one row per ComboService_list showing its name, count,
 * original price and order price. Rows are inflated once and reused through a ViewHolder kept in
 * each row's tag.
 */
package com.solvelix.koreacosmetic.System;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvelix.bean.ComboService_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 套餐列表的适配器
 */
public class ServiceListAdapter extends BaseAdapter implements HandlerCallback {
	Activity thisActivity;
	List<ComboService_list> data;
	/** 处理数据的Handler */
	private HandlerCustom LoadDataHandler;

	public ServiceListAdapter(Activity act, List<ComboService_list> list) {
		thisActivity = act;
		data = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null; each item gives one row.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the list item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered. Otherwise the cached holder
		// saves repeated findViewById calls.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) thisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(R.layout.base_packagedialog_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.myorder_dialog_package_service);
			holder.num = (TextView) convertView.findViewById(R.id.myorder_dialog_package_sum);
			holder.topmoney = (TextView) convertView.findViewById(R.id.myorder_dialog_package_isprice);
			holder.downmoney = (TextView) convertView.findViewById(R.id.myorder_dialog_package_ismake);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All four fields are set on every bind, so reused rows never keep values from an earlier
		// item.
		holder.name.setText(data.get(position).getCommodity_name());
		holder.num.setText(data.get(position).getNum());
		holder.topmoney.setText(data.get(position).getOriginal_price());
		holder.downmoney.setText(data.get(position).getOrder_price());
		return convertView;
	}

	public void UIRefresh(HttpRequestInfo request) {

	}

	/**
	 * Caches a row's four text views and is stored as that row's tag.
	 */
	class ViewHolder {
		/** 服务名称 */
		TextView name;
		/** 数量 */
		TextView num;
		/** 上边的金额 */
		TextView topmoney;
		/** 下边的金额 */
		TextView downmoney;
	}

}
