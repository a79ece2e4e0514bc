/*
 * Fills a list of one-line rows with a title and an optional red count badge. Each row comes from
 * a map with "title" and "message" keys. A recycled row keeps its view lookups in a ViewHolder
 * stored as the view's tag. The row layout hides its left icon, and the right-hand arrow and badge
 * appear only when the row has a nonzero count and the adapter was built with `right` set to true.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我要报价和优惠报价适配器
 */
public class HospitalContentQuotedPriceAdapter extends BaseAdapter {
	
	/**
	 * Rows read by position, each expected to hold "message" as a non-null string, since getView
	 * calls equals on it directly; setList swaps the reference without notifying the list.
	 */
	ArrayList<HashMap<String, String>> data;
	Activity ThisActivity;
	/**
	 * When false, the badge and arrow are never made visible, so rows show only their titles.
	 */
	boolean right;
	public HospitalContentQuotedPriceAdapter(Activity act,ArrayList<HashMap<String, String>> arraylist,boolean isright){
		this.ThisActivity=act;
		this.data=arraylist;
		this.right=isright;
	}
	@Override
	public int getCount() {
		return this.data.size();
	}
	public void setList(ArrayList<HashMap<String, String>> list){
		this.data=list;
	}
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when the list has no recycled view to reuse; otherwise the
		// holder cached in the tag skips the findViewById calls.
		if(convertView==null){
			LayoutInflater inflater=(LayoutInflater) ThisActivity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.my_main_activity_item, null);
			holder=new ViewHolder();
			holder.img=(ImageView) convertView.findViewById(R.id.my_main_item_icon);
			holder.title=(TextView) convertView.findViewById(R.id.my_main_item_title);
			holder.message=(TextView) convertView.findViewById(R.id.my_main_item_mess);
			holder.right_img=(ImageView) convertView.findViewById(R.id.my_main_item_righticon);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.img.setVisibility(View.GONE);
		// The icon is hidden, so the title gets a 10dp left inset instead of sitting flush against
		// the edge.
		holder.title.setPadding(Utility.dip2px(ThisActivity, 10), 0, 0, 0);
		holder.title.setText(this.data.get(position).get("title"));
		// A message of "" or "0" counts as empty, so for example a message of "0" shows a bare
		// title with no badge.
		if(this.data.get(position).get("message").equals("")||this.data.get(position).get("message").equals("0")){
			if(right){
				holder.right_img.setVisibility(View.GONE);	
			}
			holder.message.setVisibility(View.GONE);
		}else{
			// The badge is hidden first and shown again only in right mode, so a recycled row
			// never keeps an old count when right is false.
			holder.message.setVisibility(View.GONE);
			if(right){
				holder.right_img.setVisibility(View.VISIBLE);
				holder.message.setVisibility(View.VISIBLE);
				Utility.SetDrawableBgColor(ThisActivity, holder.message, R.color.red, R.color.red);
				holder.message.setText(this.data.get(position).get("message"));
			}
		}
		return convertView;
	}
	class ViewHolder{
		ImageView img;
		TextView title;
		TextView message;
		ImageView right_img;
	}

}
