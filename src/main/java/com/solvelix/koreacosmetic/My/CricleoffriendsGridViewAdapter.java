/*
 * Supplies one post's pictures to a grid, one 90dp square ImageView per cell, loaded through
 * NetWorkImage. getCount caps the grid at nine cells, and each bind sets the cell size and loads
 * that picture's content URL.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.NetWorkImage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvelix.bean.Pic;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class CricleoffriendsGridViewAdapter extends BaseAdapter {
	private Activity thisActivity;
	private NetWorkImage ImageLoader;
	private List<Pic> data;

	public CricleoffriendsGridViewAdapter(Activity act,List<Pic> arraylist) {
		data = arraylist;
		thisActivity = act;
		ImageLoader = new NetWorkImage(thisActivity);
	}

	public int getCount() {
		
		// Caps the count at nine. For example, 12 pictures give 9 cells and 4 pictures give 4.
		return data.size() <= 9 ? data.size() : 9;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup arg2) {
		final ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) thisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.base_img, null);
			
			holder = new ViewHolder();
			
			holder.img = (ImageView)convertView.findViewById(R.id.base_img);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (position < 9) {
			
			// The cell size is set again on each bind, so a recycled cell always ends up 90dp
			// square.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(Utility.dip2px(thisActivity, 90),Utility.dip2px(thisActivity, 90));
			holder.img.setLayoutParams(params);
			ImageLoader.DisplayImage(data.get(position).getContent(), holder.img);
		}else{
			holder.img.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder {
		ImageView img;
	}

}
