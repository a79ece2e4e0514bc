/*
 * Adapter for a feed of Blog_list posts, one row per post, each row inflated from
 * my_cricleoffiriends_item and reused through a ViewHolder. On every bind getView fills the author
 * header (avatar, name, VIP and level labels, time), the counts and the title. It then hides all
 * optional media sections and re-enables only those the post type needs. Type 2 shows either one
 * sized image through SetImageSize or a nested HomeListGridViewAdapter grid. Type 5 shows a link
 * card whose click ThumeCheck routes through PushMessageReceiver.JumpByIndex. Tapping the avatar
 * opens DetailsActivity for the author, and the praise icon depends on is_praise.
 */
package com.solvelix.koreacosmetic.Home;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.GridViewForListView;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.Pic;
import com.solvelix.koreacosmetic.Activity.PushMessageReceiver;
import com.solvelix.koreacosmetic.My.DetailsActivity;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class HomeListdataAdapter extends BaseAdapter {

	Activity thisActivity;
	List<Blog_list> data;
	/**
	 * Avatars go through RoundImageLoader, while single post images and link thumbnails go through
	 * NetWorkImage. Both loaders are built once per adapter with the activity.
	 */
	RoundImageLoader avatarimageload;
	NetWorkImage imageloader;
	

	public HomeListdataAdapter(Activity act, List<Blog_list> arrayList) {
		thisActivity = act;
		data = arrayList;
		avatarimageload = new RoundImageLoader(thisActivity);
		imageloader = new NetWorkImage(thisActivity);
	}

	@Override
	public int getCount() {

		// One row per Blog_list entry, with no cap, unlike the nine-cell limit of the nested
		// picture grid.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the grid adapter created most recently. Each multi-picture bind replaces it, so it
	 * refers only to the last such row bound.
	 */
	HomeListGridViewAdapter Adapter;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflation and every findViewById lookup happen only for a new row. Recycled rows reuse
		// the ViewHolder kept in their tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) thisActivity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.my_cricleoffiriends_item,
					null);
			holder = new ViewHolder();
			holder.linear = convertView.findViewById(R.id.my_cricleoffriends_listitem_linear);
			holder.contentlinear = convertView.findViewById(R.id.my_cricleoffriends_content_linear);
			holder.avatarlinear = (RelativeLayout) convertView.findViewById(R.id.my_cricleoffriends_avatar_linear);
			holder.avatar = (ImageView) convertView.findViewById(R.id.my_cricleoffriends_listitem_avatar);
			holder.avatar_text = (TextView) convertView.findViewById(R.id.my_cricleoffriends_text);
			holder.praise = (TextView) convertView.findViewById(R.id.my_cricleoffriends_praise);
			holder.left_img = (ImageView) convertView.findViewById(R.id.my_circleoffriends_left_img);
			holder.right_img = (ImageView) convertView.findViewById(R.id.my_circleoffriends_right_img);
			holder.message = (TextView) convertView.findViewById(R.id.my_cricleoffriends_message);
			holder.title = (TextView) convertView.findViewById(R.id.my_cricleoffriends_title);
			holder.vip = (TextView) convertView.findViewById(R.id.my_cricleoffriends_vip);
			holder.lv = (TextView) convertView.findViewById(R.id.my_cricleoffriends_lv);
			holder.time = (TextView) convertView.findViewById(R.id.my_cricleoffriends_time);
			holder.img_text = (TextView) convertView.findViewById(R.id.my_cricleoffriends_img_text);
			holder.fulltext = (TextView) convertView.findViewById(R.id.my_circleoffriends_fulltext);
			holder.content = (TextView) convertView.findViewById(R.id.my_cricleoffriends_content);
			holder.imagegridview = (GridViewForListView) convertView.findViewById(R.id.my_cricleoffriends_gridview);
			holder.avatar_linear = convertView.findViewById(R.id.my_cricleoffriends_avatar_linear);
			holder.message_linear_linear = convertView.findViewById(R.id.my_cricleoffriends_message_linear_linear);
			holder.praise_linear_linear = convertView.findViewById(R.id.my_cricleoffriends_praise_linear_linear);
			holder.praise_linear = (LinearLayout) convertView.findViewById(R.id.my_cricleoffriends_praise_linear);
			holder.message_linear = (LinearLayout) convertView.findViewById(R.id.my_cricleoffriends_message_linear);
			holder.message_text = (TextView) convertView.findViewById(R.id.my_cricleoffriends_message_text);
			holder.hyperlinks_lines_text = (TextView) convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_text);
			holder.hyperlinks_lines = (LinearLayout) convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_lines);
			holder.hyperlinks_thumbs = (ImageView) convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_thumbs);
			holder.hyperlinks_title = (TextView) convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_title);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Horizontal padding is 15 dp converted to pixels, while the vertical padding of 10 is in
		// raw pixels.
		holder.avatarlinear.setPadding(Utility.dip2px(thisActivity, 15), 10, Utility.dip2px(thisActivity, 15), 10);
		// Alternates the row background: even positions are white and odd positions white_f8, so
		// position 3 gets white_f8. It is set on every bind because a recycled row may come from
		// either parity.
		if(position%2==0){
			holder.linear.setBackgroundResource(R.color.white);
		}else{
			holder.linear.setBackgroundResource(R.color.white_f8);
		}
		// These two sections are hidden on every bind, and no branch below shows them again.
		holder.praise_linear_linear.setVisibility(View.GONE);
		holder.message_text.setVisibility(View.GONE);
		holder.message.setTextColor(thisActivity.getResources().getColor(R.color.color_1));
		holder.message.setText(data.get(position).getComment_num());
		holder.praise.setTextColor(thisActivity.getResources().getColor(R.color.color_2));
		holder.praise.setText(data.get(position).getPraise_num());
		holder.time.setText(data.get(position).getTime());
		// The VIP label is shown only for a non-null, non-empty certificate. Otherwise it is
		// hidden explicitly, so a recycled row does not keep a previous author's label.
		if(data.get(position).getCertificate()!=null&&!data.get(position).getCertificate().equals("")){
			holder.vip.setVisibility(View.VISIBLE);
			Utility.getVip(data.get(position).getCertificate(), holder.vip, thisActivity);
		}else{
			holder.vip.setVisibility(View.GONE);
		}
		holder.lv.setVisibility(View.VISIBLE);
		Utility.getLv(data.get(position).getLevel_name(), holder.lv, thisActivity);
		Utility.TypeText(data.get(position).getUser_desc(), holder.avatar_text, thisActivity);
		holder.time.setText(data.get(position).getTime());
		holder.time.setPadding(Utility.dip2px(thisActivity, 10), 0, 0, 0);
		avatarimageload.DisplayImage(data.get(position).getAvatar(),holder.avatar);
		// A new listener is attached on every bind with the final position captured, so a recycled
		// row opens the author of the post it shows now.
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				thisActivity.startActivity(new Intent(thisActivity,DetailsActivity.class).putExtra("user_id", data.get(position).getUser_id()));
				
			}
		});
		holder.title.setText(data.get(position).getNickname());
		// getMore() must not be null, since equals is called on it. Only the value "2" shows the
		// full-text marker.
		if (data.get(position).getMore().equals("2")) {
			holder.fulltext.setVisibility(View.VISIBLE);
		} else {
			holder.fulltext.setVisibility(View.GONE);
		}
		holder.content.setText(data.get(position).getTitle());
		// Resets every optional media section before the type switch, so a row recycled from a
		// picture or link post does not keep its old images. Types other than 2 and 5 keep this
		// state and show only the text content.
		holder.left_img.setVisibility(View.GONE);
		holder.right_img.setVisibility(View.GONE);
		holder.img_text.setVisibility(View.GONE);
		holder.imagegridview.setVisibility(View.GONE);
		holder.hyperlinks_lines.setVisibility(View.GONE);
		holder.hyperlinks_lines_text.setVisibility(View.GONE);
		holder.content.setVisibility(View.VISIBLE);
		switch (StringUtils.toInt(data.get(position).getType())) {
		case 2:/** post with pictures */
			holder.hyperlinks_lines.setVisibility(View.GONE);
			List<Pic> arraylist = data.get(position).getPic();
			holder.left_img.setVisibility(View.GONE);
			holder.right_img.setVisibility(View.GONE);
			// Branches on picture count. One picture goes to left_img with a computed size, zero
			// shows nothing, and two or more use the nested grid.
			switch (data.get(position).getPic().size()) {
			case 1:
				holder.left_img.setVisibility(View.VISIBLE);
				SetImageSize(holder.left_img, arraylist.get(0));
				break;
			case 0:
				break;
			default:
				// A transparent selector and a non-clickable, disabled grid keep the thumbnails
				// from showing press highlights.
				holder.imagegridview.setSelector(new ColorDrawable(0));
				holder.hyperlinks_thumbs.setVisibility(View.VISIBLE);
				holder.imagegridview.setVisibility(View.VISIBLE);
				holder.imagegridview.setClickable(false);
				holder.imagegridview.setPressed(false);
				holder.imagegridview.setEnabled(false);
				holder.imagegridview.setColumnWidth(Utility.dip2px(thisActivity, 70));
				// Each bind builds a new grid adapter over this post's pic list. That adapter
				// shows at most nine cells, so when there are more than nine the pic_desc text is
				// put in img_text. For example, 12 pictures show 9 cells plus the description.
				Adapter = new HomeListGridViewAdapter(thisActivity, arraylist);
				holder.imagegridview.setAdapter(Adapter);
				if (data.get(position).getPic().size() > 9) {
					holder.img_text.setVisibility(View.VISIBLE);
					String picDesc = data.get(position).getPic_desc();
					holder.img_text.setText(picDesc);
				}
				break;
			}
			break;

		case 5:/** link post */
			// Link posts hide the text body and the full-text marker and show the link card with
			// its title instead. The thumbnail becomes visible only when h_thumb is non-null.
			holder.fulltext.setVisibility(View.GONE);
			holder.content.setVisibility(View.GONE);
			holder.hyperlinks_lines_text.setVisibility(View.VISIBLE);
			holder.hyperlinks_lines.setVisibility(View.VISIBLE);
			holder.hyperlinks_thumbs.setVisibility(View.GONE);
			Utility.SetDrawableBgColor(thisActivity, holder.hyperlinks_lines, R.color.white_f4, R.color.white_f4);
			// ThumeCheck keeps this Blog_list, so the click acts on the post bound at this moment.
			holder.hyperlinks_lines.setOnClickListener(new ThumeCheck(data.get(position)));
			if(data.get(position).getH_thumb()!=null){
				holder.hyperlinks_thumbs.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(data.get(position).getH_thumb(), holder.hyperlinks_thumbs);
			}
			holder.hyperlinks_title.setText(data.get(position).getH_title());
			break;
		}
		
		holder.message_linear_linear.setVisibility(View.GONE);
		// An is_praise value other than "1" gets base_my_heart and "1" gets base_my_heart_gray.
		// The bounds must be set first because setCompoundDrawables draws with the drawable's own
		// bounds, here its minimum size.
		if(!data.get(position).getIs_praise().equals("1")){
			Drawable drawable = thisActivity.getResources().getDrawable(R.drawable.base_my_heart);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			holder.praise.setCompoundDrawables(drawable, null, null, null);
		}else{
			Drawable drawable = thisActivity.getResources().getDrawable(R.drawable.base_my_heart_gray);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			holder.praise.setCompoundDrawables(drawable, null, null, null);
		}
		return convertView;
	}

	/**
	 * Sizes a single post image in place on its existing LayoutParams. Width starts at screen
	 * width minus 220 px, and height keeps the pic's aspect ratio using integer math. If screen
	 * width minus 158 px exceeds the pic's own width, the pic's own width and height are used
	 * instead. On a 1080 px screen a 600x400 pic first gets 860x573, then 922 > 600 switches it to
	 * 600x400, while a 1000x500 pic stays at 860x430.
	 */
	private void SetImageSize(ImageView iv, Pic pic) {
		String tiebacontent0height = pic.getHeight();
		String tiebacontent0width = pic.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		thisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ViewGroup.LayoutParams pare = iv.getLayoutParams();
		pare.width = dm.widthPixels - 220;
		pare.height = (pare.width) * StringUtils.toInt(tiebacontent0height)
				/ StringUtils.toInt(tiebacontent0width);
		if ((dm.widthPixels - 158) > StringUtils.toInt(tiebacontent0width)) {
			pare.width = StringUtils.toInt(tiebacontent0width);
			pare.height = StringUtils.toInt(tiebacontent0height);
		}
		imageloader.DisplayImage(pic.getContent(), iv);
	}
	/**
	 * Handles the link-card click. Unless Utility.isFastClick reports a rapid repeat, it passes
	 * the post's jump type, h_title, h_id and h_id_additional to PushMessageReceiver.JumpByIndex,
	 * with empty strings in the other slots.
	 */
	private class ThumeCheck implements View.OnClickListener {
		
		Blog_list list;
		public ThumeCheck(Blog_list blog_list) {
			this.list = blog_list;
		}
		
		@Override
		public void onClick(View v) {
			if(!Utility.isFastClick()){
				// Assigned right before the jump, so the shared static field refers to the
				// activity hosting this list at the time of the click.
				PushMessageReceiver.thecontext = thisActivity;
				PushMessageReceiver.JumpByIndex(StringUtils.toInt(list.getJump_type()), list.getH_title(),"", "", "", list.getH_id(), "", list.getH_id_additional());
			}
		}
	}

	/**
	 * Caches a row's child views so the lookups run once per inflated row.
	 */
	class ViewHolder {
		View linear;
		View contentlinear;
		RelativeLayout avatarlinear;
		ImageView avatar;
		TextView avatar_text;
		TextView praise;
		ImageView left_img;
		ImageView right_img;
		TextView message;
		TextView title;
		TextView vip;
		TextView lv;
		TextView time;
		TextView img_text;
		TextView fulltext;
		TextView content;
		GridViewForListView imagegridview;
		View avatar_linear;
		View message_linear_linear;
		View praise_linear_linear;
		View praiseandmessage_linear;
		LinearLayout praise_linear;
		LinearLayout message_linear;
		TextView message_text;
		TextView hyperlinks_lines_text;
		LinearLayout hyperlinks_lines;
		ImageView hyperlinks_thumbs;
		TextView hyperlinks_title;
	}
	public static int index =0;
}
