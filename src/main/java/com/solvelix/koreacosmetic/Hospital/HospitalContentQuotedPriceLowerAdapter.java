/*
 * Lists one category's sub-items as Price beans, showing each item's name and additional name as
 * the title. A mode number chosen by the caller controls the rest of the row. In mode 0, an item
 * with a nonzero count shows that count in a red badge plus a right arrow, and in modes 1 and 2
 * the badge is always hidden. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.Price;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 我要报价和优惠报价适配器
 */
public class HospitalContentQuotedPriceLowerAdapter extends BaseAdapter {
	
	List<Price> data;
	Activity ThisActivity;
	/**
	 * Takes the same mode value as the is_quptedprice extra: 0, 1 or 2. Any other value leaves the
	 * badge hidden.
	 */
	int right;
	public HospitalContentQuotedPriceLowerAdapter(Activity act,List<Price> arraylist,int isright){
		this.ThisActivity=act;
		this.data=arraylist;
		this.right=isright;
	}
	@Override
	public int getCount() {
		return this.data.size();
	}
	public void setList(List<Price> list){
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
		// The icon is always hidden and the badge is reset to hidden before the mode is applied,
		// so a recycled row does not carry over an old badge.
		holder.img.setVisibility(View.GONE);
		// The name and the additional name are joined with two spaces, for example "A" and "B"
		// become "A  B".
		holder.title.setText(this.data.get(position).getName()+"  "+this.data.get(position).getAdditional_name());
		holder.message.setVisibility(View.GONE);
		switch(right){
		case 0:
			holder.message.setVisibility(View.VISIBLE);
			// A count of "" or "0" hides both the badge and the arrow, and any other count is
			// shown as text on a red background.
			if(data.get(position).getNum().equals("")||data.get(position).getNum().equals("0")){
				holder.message.setVisibility(View.GONE);
				holder.right_img.setVisibility(View.GONE);
			}else{
				holder.message.setVisibility(View.VISIBLE);
				Utility.SetDrawableBgColor(ThisActivity, holder.message, R.color.red, R.color.red);
				holder.message.setText(data.get(position).getNum());
				holder.right_img.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			// Modes 1 and 2 show titles only and leave the arrow's visibility as the layout or the
			// recycled row had it.
			holder.message.setVisibility(View.GONE);
			break;
		case 2:
			holder.message.setVisibility(View.GONE);
			break;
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
