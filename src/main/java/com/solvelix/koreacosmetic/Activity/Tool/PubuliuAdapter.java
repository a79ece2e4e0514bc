/*
 * Fills a list of selfie cards, each with an image, the author's avatar and nickname, a ranking, a
 * score and a level label. Each image is laid out at half the screen width minus 16 pixels, with
 * its height scaled from the item's stated width and height so the aspect ratio is kept. Tapping
 * the avatar or nickname opens the author's details when the item reports a logged-in state and
 * otherwise shows a toast; tapping the card opens the selfie's own screen with its id. Callers
 * feed the list through addItemLast to append or addItemTop to replace it.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.SelfieItem;
import com.solvelix.koreacosmetic.Activity.Tieba.TiebaListAdapter;
import com.solvelix.koreacosmetic.My.DetailsActivity;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;

import java.util.LinkedList;
import java.util.List;

public class PubuliuAdapter extends BaseAdapter {

	private Activity mContext;
	private LinkedList<SelfieItem> mInfos;
	private NetWorkImage imageLoader;
	private RoundImageLoader avatar;

	public PubuliuAdapter(Activity context, LinkedList<SelfieItem> infos) {
		mContext = context;
		// The adapter keeps its own list and copies the given items into it, so a null argument
		// leaves it empty.
		mInfos = new LinkedList<SelfieItem>();
		if (infos != null) {
			mInfos.addAll(infos);
		}
		imageLoader = new NetWorkImage(mContext);
		avatar=new RoundImageLoader(context);
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id of 0.
		return 0;
	}

	/**
	 * Appends a page of items to the end; the caller must refresh the view afterwards.
	 */
	public void addItemLast(List<SelfieItem> datas) {
		mInfos.addAll(datas);
	}

	/**
	 * Clears the list and rebuilds it by adding from the last item to the first at the front, so
	 * the final order matches the input. For [a, b, c] the steps give [c], [b, c], then [a, b, c].
	 */
	public void addItemTop(List<SelfieItem> datas) {
		mInfos.clear();
		for (int i = datas.size() - 1; i >= 0; i--) {
			mInfos.addFirst(datas.get(i));
		}
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SelfieItem selfieItem = mInfos.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_pubuliu, null);
			holder = new ViewHolder();
			holder.item_pubuliu_imageview = (ImageView) convertView
					.findViewById(R.id.item_pubuliu_imageview);
			holder.item_pubuliu_avatar = (ImageView) convertView
					.findViewById(R.id.item_pubuliu_avatar);
			holder.item_pubuliu_content = (TextView) convertView
					.findViewById(R.id.item_pubuliu_content);
			holder.item_pubuliu_defen = (TextView) convertView
					.findViewById(R.id.item_pubuliu_defen);
			holder.item_pubuliu_paiming = (TextView) convertView
					.findViewById(R.id.item_pubuliu_paiming);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.item_pubuliu_username);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The detail screen is opened only when the item reports a logged-in state; otherwise a
		// toast says the visitor is not logged in.
		View.OnClickListener clickhead = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selfieItem.getIs_login()) {
					Intent intent = new Intent(mContext,DetailsActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("user_id", selfieItem.getUser_id());
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				} else {
					ToastUtil.showToast(mContext, "游客未登录！");
				}
			}
		};
		holder.item_pubuliu_avatar.setOnClickListener(clickhead);
		holder.contentView.setOnClickListener(clickhead);

		DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Half the screen width minus 16 pixels. On a 1080 px wide screen this is 524; an item
        // stated as 1048 × 1400 gives a scale of 0.5 and a height of 700.
        float whide = (float) ((dm.widthPixels/2.0f)-16.0f);
		float scale = whide/StringUtils.toInt(selfieItem.getWidth());
		float Height = StringUtils.toInt(selfieItem.getHeight()) * scale;
		holder.item_pubuliu_imageview
				.setLayoutParams(new LinearLayout.LayoutParams((int) whide,
						(int) Height));
		holder.contentView.setText(selfieItem.getNickname());
		avatar.DisplayImage(selfieItem.getAvatar(),
				holder.item_pubuliu_avatar);
		holder.item_pubuliu_paiming.setText(selfieItem.getRanking());
		holder.item_pubuliu_defen.setText("得分"+selfieItem.getScore()+"分");
        holder.item_pubuliu_content.setText(selfieItem.getLevel_name());
        TiebaListAdapter.IsOffice(selfieItem.getCertificate_name(), selfieItem.getLevel(), holder.item_pubuliu_content,mContext);
		// The avatar goes through the round image loader and the main picture through the network
		// image loader.
		imageLoader.DisplayImage(selfieItem.getPath(), holder.item_pubuliu_imageview);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext,
						SelfileDisActivity.class);
				// The selfie id is passed under the key "id".
				intent.putExtra("id", selfieItem.getSelfie_id());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncating,
	 * which rounds to the nearest pixel. At density 1.5, 5 dp gives 7.5 + 0.5 = 8.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	class ViewHolder {
		TextView contentView;
		ImageView item_pubuliu_imageview;
		ImageView item_pubuliu_avatar;
		TextView item_pubuliu_content;
		TextView item_pubuliu_paiming;
		TextView item_pubuliu_defen;
	}

}
