/*
 * Adapter for the favourites list that draws each Fav_list row and handles deleting one. Each
 * row's delete panel takes its visibility from the static isSelected map (8 hidden, 0 shown),
 * which the constructor fills with 8 for every row and the hosting activity may rewrite. A delete
 * click stores the row in the static index, shows a loading dialog and sends a fav_del request.
 * UIRefresh then removes that row when reply 280 reports success, and a network failure resends
 * the same URL and id.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.ArcImageLoader;
import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.Fav_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.CommonInterface;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.HashMap;
import java.util.List;

/* 收藏Adapter */
public class CollectAdapter extends BaseAdapter implements HandlerCallback {

	private List<Fav_list> data;
	RoundImageLoader avatarimageloader;
	ArcImageLoader imageloader;
	/**
	 * Static, so it is shared with the activity and replaced by each new adapter; keys are row
	 * positions, values are View visibility codes.
	 */
	private static HashMap<Integer, Integer> isSelected;
	private HandlerCustom LoadDataHandler;
	Activity ThisActivity;
	Dialog mydialog;
	/**
	 * Position of the row whose delete was last clicked; UIRefresh removes this row from data when
	 * the reply succeeds.
	 */
	public static int index;

	public CollectAdapter(Activity act, List<Fav_list> listdata) {
		ThisActivity = act;
		data = listdata;
		LoadDataHandler = new HandlerCustom(this);
		avatarimageloader = new RoundImageLoader(ThisActivity);
		imageloader = new ArcImageLoader(ThisActivity);
		isSelected = new HashMap<Integer, Integer>();
		initDate();
	}

	/**
	 * Starts every row with its delete panel hidden.
	 */
	private void initDate() {
		for (int i = 0; i < data.size(); i++) {
			getIsSelected().put(i, 8);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Fav_list row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) ThisActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_message, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.message_avatar);
			holder.avatar_text = (TextView) convertView
					.findViewById(R.id.message_avatar_text);
			holder.img = (ImageView) convertView.findViewById(R.id.message_img);
			holder.username = (TextView) convertView
					.findViewById(R.id.message_username);
			holder.content = (TextView) convertView
					.findViewById(R.id.message_content);
			holder.dell = (LinearLayout) convertView
					.findViewById(R.id.message_dell);
			holder.unread = (TextView) convertView
					.findViewById(R.id.message_unread);
			holder.type = (TextView) convertView
					.findViewById(R.id.message_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.type.setVisibility(View.GONE);
		holder.unread.setVisibility(View.GONE);
		// Even rows get a white background and odd rows white_f8, giving alternate striping.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.color.white);
		} else {
			convertView.setBackgroundResource(R.color.white_f8);
		}
		// Rows with no map entry keep whatever panel state the recycled view had and get no delete
		// listener.
		if (getIsSelected().get(position) != null) {
			holder.dell.setVisibility(getIsSelected().get(position));
			holder.dell.findViewById(R.id.click_dell).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 删除 点击
							index = position;
							// The dialog is created once per adapter and reused; UIRefresh cancels
							// it when the reply arrives.
							if (mydialog == null) {
								mydialog = AppUtility
										.createLoadingDialog(ThisActivity);
							}
							if (!mydialog.isShowing()) {
								mydialog.show();
							}

							if (((data != null) || (index != 0))
									&& (data.size() > 0)
									&& (data.get(index) != null)) {
								// Whether the row's type string equals "6" is passed along to the
								// request as a flag.
								boolean bistieba = "6"
										.equals(data.get(index).getType());
								CommonInterface.TheCollect(data.get(index)
										.getContent_id(), data.get(index)
										.getType(), "fav_del", ThisActivity,
										LoadDataHandler, bistieba);
							}
						}
					});
		}

		avatarimageloader.DisplayImage(data.get(position).getAvatar(),
				holder.avatar);
		// The thumbnail shows only for a non-null, non-empty value; otherwise the image view is
		// hidden so a recycled row does not keep an old picture.
		if (data.get(position).getThumb() != null) {
			if (!data.get(position).getThumb().equals("")) {
				holder.img.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(data.get(position).getThumb(),
						holder.img);
			} else {
				holder.img.setVisibility(View.GONE);
			}
		} else {
			holder.img.setVisibility(View.GONE);
		}

		holder.username.setText(data.get(position).getSubject());
		holder.content.setText(data.get(position).getContent());
		Utility.TypeText(data.get(position).getUser_desc(), holder.avatar_text,ThisActivity);

		return convertView;
	}

	public static HashMap<Integer, Integer> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Integer> isSelected) {
		CollectAdapter.isSelected = isSelected;
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Every reply except id 256 closes both the shared loading dialog and this adapter's own
		// dialog.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
			if (mydialog != null) {
				if (mydialog.isShowing()) {
					mydialog.cancel();
				}
			}
		}
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(ThisActivity, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 280) {
				if (SETJSON.dofav == null) {
					return;
				}
				// The server message is shown whether or not the delete succeeded.
				ToastUtil.showToast(ThisActivity, SETJSON.dofav.getMsg());
				if (SETJSON.dofav.getStatus()) {
					data.remove(index);
					// When the last row goes, the hosting activity's no-content placeholder is
					// shown; otherwise the placeholder is hidden. The list is refreshed in both cases.
					if (data.size() == 0) {
						ThisActivity.findViewById(R.id.base_nocontent)
								.setVisibility(View.VISIBLE);
						CollectAdapter.this.notifyDataSetChanged();
					} else {
						ThisActivity.findViewById(R.id.base_nocontent)
								.setVisibility(View.GONE);
						CollectAdapter.this.notifyDataSetChanged();
					}
				}
			}
		} else {
			// A failed request is handed on with its own URL and id, so the retry repeats the same
			// delete.
			AppUtility.NETWORKJudge(request, request.getUrl(),
					request.getId(),

					LoadDataHandler, ThisActivity, false, true, null);
		}
	}

	class ViewHolder {
		ImageView avatar;// 头像
		TextView avatar_text;// 中间文本
		ImageView img;// 该条信息简图
		TextView username;// 该条消息信息标题
		TextView content;// 该条消息内容
		LinearLayout dell;//0显示 8 不显示
		TextView unread;// 未读状态
		TextView type;// 标签
	}

}
