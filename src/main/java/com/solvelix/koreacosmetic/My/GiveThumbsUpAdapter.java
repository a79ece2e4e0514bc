/*
 * Binds a list of UserIdAndAvatar items to grid cells, loading every avatar through one
 * RoundImageLoader shared by all cells.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvelix.bean.UserIdAndAvatar;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 点赞/可见用户宫格：每格一个圆形头像
 */
public class GiveThumbsUpAdapter extends BaseAdapter {
	private Activity ThisActivity;
	private List<UserIdAndAvatar> data;
	private RoundImageLoader avatarloader;

	public GiveThumbsUpAdapter(Activity act, List<UserIdAndAvatar> listdata) {
		ThisActivity = act;
		data = listdata;
		avatarloader = new RoundImageLoader(act);
	}

	@Override
	public int getCount() {
		// A null list yields zero cells instead of an exception.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ThisActivity.getLayoutInflater().inflate(R.layout.item_give_thumbs_up, parent, false);
		}
		// The row view itself is cast to ImageView, so the root of item_give_thumbs_up must be an
		// ImageView or this cast throws.
		avatarloader.DisplayImage(data.get(position).getAvatar(), (ImageView) convertView);
		return convertView;
	}
}
