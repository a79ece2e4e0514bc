/*
 * Draws each comment in the shared SelfieContent as an avatar, a "nickname:content" line and a
 * time. The adapter keeps a reference to the activity's object, so rows the activity adds or
 * clears show up after notifyDataSetChanged. Tapping an avatar opens DetailsActivity with that
 * commenter's user_id for logged-in commenters; for guests it shows a toast.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.SelfieContent;
import com.solvelix.bean.SelfileContent;
import com.solvelix.koreacosmetic.My.DetailsActivity;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;

public class SelfileDisAdapter extends BaseAdapter {
	Activity act;
	SelfieContent data;
	/**
	 * The inflater is static, so each new adapter replaces the one shared by all instances.
	 */
	private static LayoutInflater inflater = null;
	public RoundImageLoader imageavatarLoader;

	public SelfileDisAdapter(Activity activity, SelfieContent listSelfieContent) {
		act = activity;
		data = listSelfieContent;
		if (act != null) {
			inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		imageavatarLoader = new RoundImageLoader(act);
	}

	@Override
	public int getCount() {
		// The count reads the live list, so it changes as the activity adds or clears rows.
		return data.getData().getSelfie_content().size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position itself, and getItemId always returns 0.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// New rows inflate the layout and cache their views in a ViewHolder tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_selfilecomment, null);
			holder.imghead = (ImageView) convertView.findViewById(R.id.imghead);
			holder.txtusernameandsay = (TextView) convertView.findViewById(R.id.txtusernameandsay);
			holder.txttime = (TextView) convertView.findViewById(R.id.txttime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 第一个评论文字 粉色
		if (position == 0) {
			// Both branches set a color because recycled rows keep the previous one. Position
			// counts adapter rows only, so the list header is not row 0.
			holder.txtusernameandsay.setTextColor(act.getResources().getColor(R.color.pink));
		} else {
			holder.txtusernameandsay.setTextColor(act.getResources().getColor(R.color.text_gray));
		}

		// 设置头像按钮（头像）监听器
		View.OnClickListener clickhead = new View.OnClickListener() {
			public void onClick(View arg0) {
				// A new listener is made on every bind, so it captures the current position rather
				// than a stale one from a recycled view.
				if (data.getData().getSelfie_content().get(position).getIs_login()) {
					Intent intent = new Intent(act, DetailsActivity.class);
					// This local Bundle named data hides the field, which is why the next line
					// reaches the list through SelfileDisAdapter.this.data.
					Bundle data = new Bundle();
					data.putString("user_id", SelfileDisAdapter.this.data.getData().getSelfie_content().get(position).getUser_id());
					intent.putExtras(data);
					act.startActivity(intent);

				} else
					ToastUtil.showToast(act, "游客未登录！");

			}
		};
		holder.imghead.setOnClickListener(clickhead);

		// 下载设置头像
		imageavatarLoader.DisplayImage(data.getData().getSelfie_content().get(position).getAvatar(), holder.imghead);
		
		holder.txtusernameandsay.setText(data.getData().getSelfie_content().get(position).getNickname() + ":" + data.getData().getSelfie_content().get(position).getContent());
		holder.txttime.setText(data.getData().getSelfie_content().get(position).getTime());
		return convertView;
	}

	static class ViewHolder {
		public ImageView imghead;
		public TextView txtusernameandsay;
		public TextView txttime;
	}
}
