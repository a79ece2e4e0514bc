/*
 * Binds the user's listed services to list rows and lets each row be taken down from the server.
 * getView fills a reused row from data. The takedown button records DelPosition and opens dialog,
 * and confirming there calls DelService, which posts the commodity id under request id 0xD9 and
 * shows the shared loading dialog. HandlerCustom delivers the reply to UIRefresh, which parses it
 * with SETJSON and, on success, removes the row at DelPosition and refreshes the list. data is the
 * caller's list, kept by reference and changed in place.
 */
package com.solvelix.koreacosmetic.System;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelix.bean.Commodity_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 
 * @描述：服务中心列表的适配adapter
 * 
 */
public class ShelvesServiceAdapter extends BaseAdapter implements
		HandlerCallback {
	Activity ThisActivity;
	List<Commodity_list> data;
	private HandlerCustom LoadDataHandler;
	/**
	 * Index of the row whose takedown button was last tapped; -1 until one is tapped. UIRefresh
	 * removes this index from data on success and reuses it when resending.
	 */
	private int DelPosition = -1;
	/**
	 * Set after one automatic resend of a failed request so that a second failure is not resent; a
	 * success or the second failure clears it.
	 */
	private boolean retried;
	/**
	 * Two loaders are used: the round one for the avatar and the plain one for the vip badge.
	 */
	RoundImageLoader avaratImageLoad;
	NetWorkImage ImageLoad;

	public ShelvesServiceAdapter(Activity act, List<Commodity_list> list) {
		ThisActivity = act;
		data = list;
		avaratImageLoad = new RoundImageLoader(act);
		ImageLoad = new NetWorkImage(act);
		// Replies to requests sent with this handler are routed back to this adapter's UIRefresh.
		LoadDataHandler = new HandlerCustom(this);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the row index rather than the Commodity_list; row data is always read from data by
	 * index.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Posts commodity_id to the service_del endpoint, with the parameters from
	 * AppUtility.NTEPARAMETER appended. Id 0xD9 is 217, the id UIRefresh matches when handling the
	 * reply. The shared AppUtility.mypDialog is created on first use and shown while the request
	 * runs; UIRefresh closes it.
	 */
	private void DelService(String commodity_id) {
		MyTask mTask = new MyTask();
		String strpost = "&commodity_id=" + commodity_id;
		mTask.SetPostData(strpost);
		mTask.request.setId(0xD9);
		String Url = "https://app.service.example/?m=app&c=service&a=service_del"
				+ AppUtility.NTEPARAMETER(ThisActivity);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, ThisActivity);
		if (AppUtility.mypDialog == null) {
			AppUtility.mypDialog = AppUtility.createLoadingDialog(ThisActivity);
		}
		AppUtility.mypDialog.show();
	}

	/**
	 * Holds a row's child views on the row through setTag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView avatar, vip;
		TextView username, title_left, title_con, distance,
				paymented, degree, title_ringt;
		Button reservation, dialogue;
		RelativeLayout relat;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// stored; otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(ThisActivity).inflate(
					R.layout.service_home_listitem, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.service_homelist_item_avatar);
			holder.vip = (ImageView) convertView
					.findViewById(R.id.service_homelist_item_vip);
			holder.username = (TextView) convertView
					.findViewById(R.id.service_homelist_item_username);
			holder.title_left = (TextView) convertView
					.findViewById(R.id.service_homelist_item_title_left);
			holder.title_con = (TextView) convertView
					.findViewById(R.id.service_homelist_item_title_con);
			holder.title_ringt = (TextView) convertView
					.findViewById(R.id.service_homelist_item_title_right);
			holder.distance = (TextView) convertView
					.findViewById(R.id.service_homelist_item_distance);
			holder.paymented = (TextView) convertView
					.findViewById(R.id.service_homelist_item_paymented);
			holder.degree = (TextView) convertView
					.findViewById(R.id.service_homelist_item_degree);
			holder.reservation = (Button) convertView
					.findViewById(R.id.service_homelist_item_reservation_btn);
			holder.dialogue = (Button) convertView
					.findViewById(R.id.sercie_home_item_dialogue_btn);
			holder.relat = (RelativeLayout) convertView
					.findViewById(R.id.service_home_listitem_relat);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Backgrounds alternate by position: 0, 2, 4 get white_fc and 1, 3, 5 get white_f4.
		if (position % 2 == 0) {
			holder.relat
					.setBackgroundColor(ThisActivity.getResources().getColor(
							R.color.white_fc));
		} else {
			holder.relat.setBackgroundColor(ThisActivity.getResources()
					.getColor(R.color.white_f4));
		}
		avaratImageLoad.DisplayImage(data.get(position).getAvatar(),
				holder.avatar);
		// An empty vip string sets a transparent drawable, which also clears a badge left on a
		// recycled row; getVip must not return null, or equals throws.
		if (!data.get(position).getVip().equals("")) {
			ImageLoad.DisplayImage(data.get(position).getVip(), holder.vip);
		} else {
			holder.vip
					.setImageResource(com.solvelix.zrmnsq.R.drawable.transparent);
		}
		holder.username.setText(data.get(position).getNickname());
		holder.title_left.setText(data.get(position).getCommodity_name());
		// The prices are shown only when Utility.getFristIntIndex returns non-null for them,
		// and cleared otherwise.
		if (Utility.getFristIntIndex(data.get(position).getOrder_price()) != null) {
			holder.title_con.setText(Utility.ColorText(ThisActivity, data.get(
					position).getOrder_price()));
		} else {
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
		// The edit button gets text and color but stays hidden; only the takedown button is
		// visible.
		holder.dialogue.setText("修改服务");
		holder.dialogue.setVisibility(View.GONE);
		holder.reservation.setText("下架服务");
		Utility.SetDrawableBgColor(ThisActivity, holder.dialogue,
				R.color.service_order_btn_yellow,
				R.color.service_order_btn_yellow);
		Utility.SetDrawableBgColor(ThisActivity, holder.reservation,
				R.color.service_title_pink, R.color.service_title_pink);
		// Listeners are set again on every bind so the captured position matches the row now
		// shown, not the one the recycled view held before.
		holder.reservation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored before the dialog opens because the reply handler needs the index to
				// remove the row.
				DelPosition = position;
				dialog(data.get(position).getCommodity_id());
			}
		});
		holder.dialogue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}
	
	/**
	 * Asks for confirmation; only the positive button calls DelService, and both buttons dismiss
	 * the dialog.
	 */
	protected void dialog(final String strcid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ThisActivity);
		builder.setMessage("确认要下架此项服务吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DelService(strcid);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		
		// The loading dialog is closed for every reply except those with id 256.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {
			retried = false;
			try {
				// Parsing fills static SETJSON fields; a parse exception is printed and handling
				// goes on with whatever SETJSON.basebean then holds.
				SETJSON.JSONResolveNew(ThisActivity, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 217) {// 下架服务
				if (SETJSON.basebean != null) {
					ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
					// The row is removed only when the server status is true and a row was chosen;
					// removal shifts later rows up one, and notifyDataSetChanged rebinds them.
					if (SETJSON.basebean.getStatus()&& DelPosition!=-1) {
						data.remove(DelPosition);
						this.notifyDataSetChanged();
					}
				}
			}
		} else if (!retried) {
			// When the takedown fails, it is sent once more for the same row under id 217.
			retried = true;
			DelService(data.get(DelPosition).getCommodity_id());
		} else {
			// After the resent request also fails, the flag is reset so a later failure again gets
			// one resend.
			retried = false;
		}
	}
}
