/*
 * Turns each hospital price entry into a list row with an avatar and two price texts, and recycles
 * row views through a ViewHolder kept in the view's tag. It holds the caller's list directly
 * rather than a copy. Entries the caller appends to that list therefore appear after
 * notifyDataSetChanged.
 */
package com.solvelix.koreacosmetic.Hospital;

import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelix.bean.GetAllHospitalQuotedPriceListDataHispitalList;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class HospitalQuotedPriceAllHospitalDetailAdapter extends BaseAdapter {
	Activity ThisActivity;
	List<GetAllHospitalQuotedPriceListDataHispitalList> data;
	RoundImageLoader avatarimageloader;

	public HospitalQuotedPriceAllHospitalDetailAdapter(Activity act,
													   List<GetAllHospitalQuotedPriceListDataHispitalList> list) {
		ThisActivity = act;
		avatarimageloader = new RoundImageLoader(ThisActivity);
		data = list;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position, not the entry; code that needs the entry must index the list
		// itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 获得每一行的View
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when no recycled view is offered; otherwise the cached holder
		// saves the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ((LayoutInflater) ThisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hospital_quotedprice_item, null);
			holder.linear=(RelativeLayout) convertView.findViewById(R.id.hospital_quotedprice_linear);
			holder.img=(ImageView) convertView.findViewById(R.id.hospital_quotedprice_head);
			holder.cn=(TextView) convertView.findViewById(R.id.hospital_quotedprice_price_cn);
			holder.kr=(TextView) convertView.findViewById(R.id.hospital_quotedprice_price_kr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Even positions get white_f8 and odd positions white. The background is set on every bind
		// because a recycled view keeps the color from its previous position.
		if(position%2==0){
			holder.linear.setBackgroundResource(R.color.white_f8);
		}else{
			holder.linear.setBackgroundResource(R.color.white);
		}
		// The avatar is requested on every bind, so a recycled image view is pointed at the
		// current row's avatar.
		avatarimageloader.DisplayImage(data.get(position).getAvatar(), holder.img);
		 holder.cn.setText(data.get(position).getAvg_price());
		 holder.kr.setText(data.get(position).getAvg_additional_price());
		
		return convertView;
	}
	
	
	class ViewHolder {
		RelativeLayout linear;
		ImageView img;
		TextView cn;
		TextView kr;
	}
}
