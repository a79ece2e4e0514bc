/*
 * Binds a LinkedList of Arraycontent items to list rows, loading every image through one
 * ArcImageLoader shared by all rows.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import NewWorkImg.ArcImageLoader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.Arraycontent;
import com.solvelix.zrmnsq.R;

import java.util.LinkedList;

/**
 * 百科文章列表：缩略图和标题
 */
public class BaikeAdapter extends BaseAdapter {
	private Activity act;
	private LinkedList<Arraycontent> data;
	private ArcImageLoader imageloader;

	public BaikeAdapter(Activity act, LinkedList<Arraycontent> data) {
		this.act = act;
		this.data = data;
		imageloader = new ArcImageLoader(act);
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
		// Rows are recycled: a new one is inflated only when no old view is passed in.
		if (convertView == null) {
			convertView = act.getLayoutInflater().inflate(R.layout.item_baike, parent, false);
		}
		Arraycontent item = data.get(position);
		ImageView img = (ImageView) convertView.findViewById(R.id.item_image);
		// Visibility is set in both branches because a recycled row may still be hidden or still
		// show its previous item's image; a null or empty image URL hides the image.
		if (item.getImageurl() != null && !item.getImageurl().equals("")) {
			img.setVisibility(View.VISIBLE);
			imageloader.DisplayImage(item.getImageurl(), img);
		} else {
			img.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.item_title)).setText(item.getTitle());
		return convertView;
	}
}
