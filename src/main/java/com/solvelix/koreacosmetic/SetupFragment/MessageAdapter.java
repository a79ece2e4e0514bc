/*
 * Binds MessageItem rows into item_message views. The rows alternate two background colours, show
 * a round avatar, show a thumbnail only when one is given, and show the time and an unread marker.
 * Two image loaders are created once per adapter and shared by all rows.
 */
package com.solvelix.koreacosmetic.SetupFragment;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.MessageItem;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 私信列表：头像、标题、内容、时间、配图，未读（is_read不是"2"）的显示未读标记
 */
public class MessageAdapter extends BaseAdapter {
	private Activity ThisActivity;
	private List<MessageItem> data;
	private RoundImageLoader avatarimageloader;
	private NetWorkImage imageloader;

	/**
	 * Keeps the caller's list, not a copy, so rows follow changes to it after
	 * notifyDataSetChanged.
	 */
	public MessageAdapter(Activity act, List<MessageItem> listdata) {
		ThisActivity = act;
		data = listdata;
		avatarimageloader = new RoundImageLoader(act);
		imageloader = new NetWorkImage(act);
	}

	@Override
	public int getCount() {
		return data.size();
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
			convertView = ThisActivity.getLayoutInflater().inflate(R.layout.item_message, parent, false);
		}
		MessageItem item = data.get(position);
		// Even positions get white and odd positions f8. This is set on every bind because
		// recycled views keep their old background.
		convertView.setBackgroundResource(position % 2 == 0 ? R.color.white : R.color.white_f8);
		// The delete control in this layout is always hidden here.
		convertView.findViewById(R.id.message_dell).setVisibility(View.GONE);
		avatarimageloader.DisplayImage(item.avatar, (ImageView) convertView.findViewById(R.id.message_avatar));
		ImageView img = (ImageView) convertView.findViewById(R.id.message_img);
		// Visibility is set both ways, since a recycled row may still show another message's
		// image; a null or empty thumb hides the image.
		if (item.thumb != null && !item.thumb.equals("")) {
			img.setVisibility(View.VISIBLE);
			imageloader.DisplayImage(item.thumb, img);
		} else {
			img.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.message_username)).setText(item.subject);
		((TextView) convertView.findViewById(R.id.message_content)).setText(item.content);
		TextView time = (TextView) convertView.findViewById(R.id.message_type);
		time.setVisibility(View.VISIBLE);
		time.setText(item.time);
		// A null is_read also shows the marker, because only the exact string "2" hides it.
		convertView.findViewById(R.id.message_unread).setVisibility("2".equals(item.is_read) ? View.GONE : View.VISIBLE);
		Utility.TypeText(item.user_desc, (TextView) convertView.findViewById(R.id.message_avatar_text), ThisActivity);
		return convertView;
	}
}
