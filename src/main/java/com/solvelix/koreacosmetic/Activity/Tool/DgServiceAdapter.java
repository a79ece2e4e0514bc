/*
 * Feeds a list view with one row per OrganService: its name beside a yes or no icon taken from
 * getIs_provide. Rows are recycled through a ViewHolder kept in each view's tag, so every call
 * rebinds both the text and the icon.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.OrganService;
import com.solvelix.koreacosmetic.Home.HomeFragment;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class DgServiceAdapter extends BaseAdapter {
	private List<OrganService> listserviceList;
	/**
	 * Static, so it is shared by all instances and replaced by each constructor call.
	 */
	private static LayoutInflater inflater = null;
	private Activity mContext;

	public DgServiceAdapter(Activity context, 
			List<OrganService> listserviceList) {

		this.listserviceList = listserviceList;
		this.mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// The row count comes straight from the list, so the list passed in must not be null.
		return listserviceList.size();
	}

	public Object getItem(int position) {
		return listserviceList.get(position);
	}

	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list order changes.
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		// Makes HomeFragment compute its scale before any row is drawn, if the value is still 0.
		// Nothing else in this method reads it.
		if (HomeFragment.TieBarImageSalew == 0) {
			HomeFragment.UpdateScale();
		}
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view, and its child views are found
		// once and kept in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_certification_text, null);
			holder.txtservieccontent = (TextView) convertView
					.findViewById(R.id.item_enterprise_text);
			holder.ivisprovide = (ImageView) convertView
					.findViewById(R.id.item_enterprise_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtservieccontent.setText(listserviceList.get(position)
				.getName());
		// Both branches set an image, so a recycled row never keeps the previous row's icon.
		if(listserviceList.get(position).getIs_provide()){
			holder.ivisprovide.setImageResource( R.drawable.yes);
		}else{
			holder.ivisprovide.setImageResource( R.drawable.no);
		}
		return convertView;
	}



	static class ViewHolder {
		public TextView txtservieccontent;
		public ImageView ivisprovide;
	}

}
