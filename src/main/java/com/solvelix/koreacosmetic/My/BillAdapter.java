/*
 * Renders bill entries from a list of ThePoint and reuses row views through a ViewHolder. It shows
 * or hides the gold marker views according to the flag passed to the constructor.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.NetWorkImage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.ThePoint;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class BillAdapter extends BaseAdapter {
	Activity thisActivity;
	/**
	 * The list is held by reference, so rows the owning activity appends to it appear after
	 * notifyDataSetChanged.
	 */
	List<ThePoint> data;
	NetWorkImage imageloader;
	boolean gord;

	public BillAdapter(Activity act, List<ThePoint> listdata, boolean isgord) {
		super();
		this.thisActivity = act;
		this.data = listdata;
		imageloader = new NetWorkImage(act);
		this.gord = isgord;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself, not the ThePoint at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取视图对象
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows get them back
		// from the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.thisActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.my_bill_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.my_bill_item_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.my_bill_item_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.my_bill_item_time);
			holder.gold_text = (TextView) convertView
					.findViewById(R.id.my_bill_item_gold_text);
			holder.isnew = (TextView)convertView
					.findViewById(R.id.my_bill_item_new);
			holder.gold = (ImageView) convertView
					.findViewById(R.id.my_bill_item_gold);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 0 is View.VISIBLE and 8 is View.GONE. gord only changes visibility, since the
		// description text is set the same way in both branches.
		if(this.gord){
			holder.gold.setVisibility(0);
			holder.isnew.setVisibility(0);
			holder.gold_text.setText(data.get(position).getDesc());
		}else{
			holder.gold.setVisibility(8);
			holder.isnew.setVisibility(8);
			holder.gold_text.setText(data.get(position).getDesc());
		}
		// The thumbnail URL is handed to NetWorkImage to fill the row's ImageView.
		imageloader.DisplayImage(data.get(position).getThumb(), holder.img);
		holder.title.setText(data.get(position).getTitle());
		holder.time.setText(data.get(position).getTime());
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView title, time, isnew, gold_text;
		ImageView gold;
	}
}
