/*
 * Binds a list of Commodity_list items to rows of service_order_list_item, showing avatar,
 * nickname, name, prices, distance and pay and comment counts. It keeps the caller's list itself,
 * so items the caller appends show after notifyDataSetChanged. Rows are recycled through a
 * ViewHolder stored as the row's tag, so each bind sets the buttons, background and texts again.
 */
package com.solvelix.koreacosmetic.System;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.Commodity_list;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class ServicesOrderListAdapter extends BaseAdapter {

	NetWorkImage ImageLoad;
	RoundImageLoader avaratImageLoad;
	List<Commodity_list> data;
	Activity ThisActivity;
	String SpType;
	String Qrcode;

	public ServicesOrderListAdapter(Activity act, List<Commodity_list> list,
			String spType) {
		ThisActivity = act;
		data = list;
		avaratImageLoad = new RoundImageLoader(act);
		ImageLoad = new NetWorkImage(act);
		SpType = spType;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Commodity_list at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only a new row is inflated and has its child views looked up into a ViewHolder; a
		// recycled row reuses the holder from its tag.
		if (convertView == null) {
			LayoutInflater _LayoutInflater = (LayoutInflater) ThisActivity
					.getSystemService(ThisActivity.LAYOUT_INFLATER_SERVICE);
			convertView = _LayoutInflater.inflate(
					R.layout.service_order_list_item, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.service_homelist_item_avatar);
			// 订单号
			holder.orderid = (TextView) convertView
					.findViewById(R.id.service_order_listitem_orderid);
			holder.ordertype = (TextView) convertView
					.findViewById(R.id.service_order_listitem_ordertype);
			holder.username = (TextView) convertView
					.findViewById(R.id.service_homelist_item_username);
			holder.title_left = (TextView) convertView
					.findViewById(R.id.service_homelist_item_title_left);
			holder.title_con = (TextView) convertView
					.findViewById(R.id.service_homelist_item_title_con);
			holder.title_ringt = (TextView) convertView
					.findViewById(R.id.service_homelist_item_title_right);
			holder.distance = (TextView) convertView
					.findViewById(R.id.service_homelist_item_distance);
			holder.paymented = (TextView) convertView
					.findViewById(R.id.service_homelist_item_paymented);
			holder.degree = (TextView) convertView
					.findViewById(R.id.service_homelist_item_degree);
			holder.relat = convertView
					.findViewById(R.id.service_order_listitem_relat);
			holder.leftbtn = (Button) convertView
					.findViewById(R.id.service_order_left_btn);

			holder.contbtn = (Button) convertView
					.findViewById(R.id.service_order_con_btn);

			holder.righttbtn = (Button) convertView
					.findViewById(R.id.service_order_right_btn);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 初始化按钮
		holder.leftbtn.setVisibility(View.GONE);
		holder.contbtn.setVisibility(View.GONE);
		holder.righttbtn.setVisibility(View.GONE);
		// 初始化颜色
		if (position % 2 == 0) {
			// Even positions get white_fc and odd ones white_f4, so rows 0, 1, 2 show fc, f4, fc;
			// it is set on each bind because a recycled row may carry the other colour.
			holder.relat.setBackgroundColor(ThisActivity.getResources()
					.getColor(R.color.white_fc));
		} else {
			holder.relat.setBackgroundColor(ThisActivity.getResources()
					.getColor(R.color.white_f4));
		}
		// Labels the row with the commodity id.
		holder.orderid.setText("定单号:" + data.get(position).getCommodity_id());
		// 显示头像
		avaratImageLoad.DisplayImage(data.get(position).getAvatar(),
				holder.avatar);
		holder.username.setVisibility(View.VISIBLE);

		// 显示呢称
		holder.username.setText(data.get(position).getNickname());

		// 显示商品标题
		holder.title_left.setText(data.get(position).getCommodity_name());

		// The price text is set only when getFristIntIndex returns non-null. Otherwise the
		// TextView is cleared.
		if (Utility.getFristIntIndex(data.get(position).getOrder_price()) != null) {
			holder.title_con.setText(Utility.ColorText(ThisActivity, data
					.get(position).getOrder_price()));
		} else {
			// Clearing is needed because a recycled row may still show the previous item's price.
			holder.title_con.setText("");
		}

		if (Utility.getFristIntIndex(data.get(position).getOriginal_price()) != null) {
			// The original price uses the same test but is drawn with DellLinesText instead of
			// ColorText.
			holder.title_ringt.setText(Utility.DellLinesText(ThisActivity, data
					.get(position).getOriginal_price()));
		} else {
			holder.title_ringt.setText("");
		}

		// 为每一项设置数据
		holder.distance.setText(data.get(position).getDistance());
		holder.paymented.setText("支付数:" + data.get(position).getPay());
		holder.degree.setText("评价数:" + data.get(position).getComment());

		return convertView;
	}

	/**
	 * Caches one row's child views so getView looks them up only when the row is first inflated.
	 */
	class ViewHolder {
		ImageView avatar;
		TextView degree;
		TextView paymented;
		TextView distance;
		TextView title_ringt;
		TextView title_con;
		TextView title_left;
		TextView username;
		TextView orderid;
		TextView ordertype;
		View relat;
		Button leftbtn, contbtn, righttbtn;

	}
}
