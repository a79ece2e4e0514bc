/*
 * Fills each row of a list from a List of Commodity_list records, reusing row views by keeping a
 * ViewHolder of their subviews in the view's tag. For each row, getView sets a background that
 * alternates by position and loads the avatar and an optional vip image through two image loaders.
 * It then fills the text fields and attaches click handlers that open the reservation, chat (or
 * login) or showcase screen. Every launched screen receives the record's user id and the Sptype
 * string given to the constructor.
 */
package com.solvelix.koreacosmetic.System;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelix.bean.Commodity_list;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class MainAdapter extends BaseAdapter {
	Activity ThisActivity;
	List<Commodity_list> data;
	RoundImageLoader avaratImageLoad;
	NetWorkImage ImageLoad;
	/**
	 * Passed on unchanged: as the "sptype" extra for reservation and chat, and under the
	 * differently cased key "spType" for the showcase screen.
	 */
	private String Sptype;

	/**
	 * The list is kept by reference, so getCount and getView read whatever it holds when they run.
	 */
	public MainAdapter(Activity act, List<Commodity_list> list, String str) {
		this.ThisActivity = act;
		this.data = list;
		this.avaratImageLoad = new RoundImageLoader(act);
		this.ImageLoad = new NetWorkImage(act);
		this.Sptype = str;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record, so callers needing the record must
		// index data directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and searched with findViewById; the holder saved as its tag
		// lets recycled rows skip those lookups.
		if (convertView == null) {
			convertView = ((LayoutInflater) ThisActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.service_home_listitem, null);

			holder = new ViewHolder();
			holder.avatar = ((ImageView) convertView
					.findViewById(R.id.service_homelist_item_avatar));
			holder.vip = ((ImageView) convertView
					.findViewById(R.id.service_homelist_item_vip));
			holder.username = ((TextView) convertView
					.findViewById(R.id.service_homelist_item_username));
			holder.title_left = ((TextView) convertView
					.findViewById(R.id.service_homelist_item_title_left));
			holder.title_con = ((TextView) convertView
					.findViewById(R.id.service_homelist_item_title_con));
			holder.title_ringt = ((TextView) convertView
					.findViewById(R.id.service_homelist_item_title_right));
			holder.distance = ((TextView) convertView
					.findViewById(R.id.service_homelist_item_distance));
			holder.paymented = ((TextView) convertView
					.findViewById(R.id.service_homelist_item_paymented));
			holder.degree = ((TextView) convertView
					.findViewById(R.id.service_homelist_item_degree));
			holder.reservation = ((Button) convertView
					.findViewById(R.id.service_homelist_item_reservation_btn));
			holder.dialogue = ((Button) convertView
					.findViewById(R.id.sercie_home_item_dialogue_btn));
			holder.relat = ((RelativeLayout) convertView
					.findViewById(R.id.service_home_listitem_relat));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 0, 2, 4 get white_fc and 1, 3, 5 get white_f4; both branches set a color
		// because a recycled row still carries the previous row's background.
		if (position % 2 == 0) {
			holder.relat.setBackgroundColor(ThisActivity.getResources()
					.getColor(R.color.white_fc));
		} else {
			holder.relat.setBackgroundColor(ThisActivity.getResources()
					.getColor(R.color.white_f4));
		}
		avaratImageLoad.DisplayImage(data.get(position).getAvatar(),
				holder.avatar);
		// getVip is compared with equals, so it must not be null; an empty value sets the
		// transparent drawable so a recycled row does not keep an earlier row's badge.
		if (!data.get(position).getVip().equals("")) {
			ImageLoad.DisplayImage(data.get(position).getVip(), holder.vip);
		} else {
			holder.vip.setImageResource(R.drawable.transparent);
		}
		holder.username.setText(data.get(position).getNickname());
		holder.title_left.setText(data.get(position).getCommodity_name());
		// The price text is set when getFristIntIndex finds something in it, and cleared otherwise.
		if (Utility.getFristIntIndex(data.get(position).getOrder_price()) != null) {
			holder.title_con.setText(Utility.ColorText(ThisActivity, data.get(position).getOrder_price()));
		} else {
			// Clearing matters for recycled rows, which would otherwise still show an earlier
			// row's price.
			holder.title_con.setText("");
		}
		if (Utility.getFristIntIndex(data.get(position).getOriginal_price()) != null) {
			holder.title_ringt.setText(Utility.DellLinesText(ThisActivity, data
					.get(position).getOriginal_price()));
		} else {
			holder.title_ringt.setText("");
		}
		holder.distance.setText(data.get(position).getDistance());
		holder.paymented.setText(data.get(position).getPay());
		holder.degree.setText(data.get(position).getComment());
		Utility.SetDrawableBgColor(ThisActivity, holder.dialogue,
				R.color.service_botton_blue, R.color.service_botton_blue);
		Utility.SetDrawableBgColor(ThisActivity, holder.reservation,
				R.color.service_title_pink, R.color.service_title_pink);
		// Listeners are replaced on every bind and capture the final position, so a recycled row's
		// buttons act on the record it now shows.
		holder.reservation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ThisActivity,
						ReservationActivity.class);
				intent.putExtra("uid", data.get(position).getUser_id());
				intent.putExtra("id", data.get(position).getCommodity_id());
				intent.putExtra("sptype", Sptype);
				ThisActivity.startActivity(intent);

			}
		});
		holder.dialogue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login state is read when the button is clicked, not when the row is bound.
				if (MyApplication.applicationContext.islogin) {
					Intent intent = new Intent(ThisActivity, ChatPage.class);
					intent.putExtra("user_id", data.get(position).getUser_id());
					intent.putExtra("sptype", Sptype);
					ThisActivity.startActivity(intent);
				} else {
					
					Intent loginintent = new Intent();
					loginintent.setClass(ThisActivity, LoginActivity.class);
					ThisActivity.startActivity(loginintent);

				}

			}
		});
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The showcase screen gets the user id under "ID", unlike the "uid" and "user_id"
				// keys used by the other two screens.
				ThisActivity.startActivity(new Intent(ThisActivity,
						ShowcaseMainActivity.class).putExtra("ID", data
						.get(position).getUser_id()).putExtra("spType", Sptype));
			}
		});
		return convertView;
	}

	/**
	 * One instance per inflated row, holding its subviews so rebinding only sets content.
	 */
	class ViewHolder {

		ImageView avatar;
		ImageView vip;
		TextView username;
		TextView title_left;
		TextView title_con;
		TextView title_ringt;
		TextView distance;
		TextView paymented;
		TextView degree;
		RelativeLayout relat;
		Button reservation;
		Button dialogue;

	}

}
