/*
 * Binds a list of Blog_list posts to rows of my_cricleoffriends_item, one row per post. Each row
 * shows the author's avatar and text, the time, a price and an additional price, then either the
 * body text, the images or a link card, followed by up to six comments and seven praising avatars.
 * Row views are recycled through a ViewHolder, so getView resets every variable part before
 * filling it in. Tapping the praise label records the row in the static index and the action in
 * StrPraise, then posts a request with id 235. The reply comes back through UIRefresh, which
 * updates that row's praise list and flag and redraws the list.
 */
package com.solvelix.koreacosmetic.Hospital;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.GridViewForListView;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.CircleoffriendsUserInfo;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.Pic;
import com.solvelix.bean.PraiseUserItem;
import com.solvelix.koreacosmetic.My.CricleoffriendsGridViewAdapter;
import com.solvelix.koreacosmetic.My.DetailsActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.HashMap;
import java.util.List;

public class HospitalQuotedPriceDetailAdapter extends BaseAdapter implements
		HandlerCallback {

	/**
	 * Loading dialog, created on the first praise request and reused for later ones; UIRefresh
	 * cancels it.
	 */
	private Dialog loading;
	/**
	 * Action of the last praise request ("praise" or "cancel_praise"); UIRefresh reads it to
	 * decide how to flip the row's praise flag.
	 */
	private String StrPraise;

	Activity thisActivity;
	RoundImageLoader avatarimageload;
	NetWorkImage imageloader;
	/**
	 * Built with this adapter as its callback, so replies to requests started here reach
	 * UIRefresh.
	 */
	private HandlerCustom LoadDataHandler;
	/**
	 * Replaced by a new grid adapter each time a multi-image row is bound; only the latest one is
	 * kept here.
	 */
	CricleoffriendsGridViewAdapter Adapter;
	List<Blog_list> data;
	HospitalQuotedPriceDetail fragment;
	private TextView tvheart;
	/**
	 * Static row position set by the praise and comment taps; AddOrRemovePraise and UIRefresh both
	 * read data.get(index), so the reply is applied to whichever row was tapped last.
	 */
	public static int index;

	public HospitalQuotedPriceDetailAdapter(Activity act,
			HospitalQuotedPriceDetail fragm, List<Blog_list> arrayList) {
		thisActivity = act;
		data = arrayList;
		avatarimageload = new RoundImageLoader(thisActivity);
		imageloader = new NetWorkImage(thisActivity);
		LoadDataHandler = new HandlerCustom(this);
		fragment = fragm;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself rather than the Blog_list at that position.
	 */
	@Override
	public Object getItem(int positon) {
		return positon;
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A fresh row is inflated and its child views looked up only once; recycled rows get the
		// cached holder back from the view tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) thisActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.my_cricleoffiriends_item,
					null);
			holder = new ViewHolder();

			holder.linear = (View) convertView
					.findViewById(R.id.my_cricleoffriends_listitem_linear);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.my_cricleoffriends_listitem_avatar);
			holder.avatar_text = (TextView) convertView
					.findViewById(R.id.my_cricleoffriends_text);
			holder.praise = (TextView) convertView
					.findViewById(R.id.my_cricleoffriends_praise);

			holder.pirce = (TextView) convertView
					.findViewById(R.id.my_cricleoffriends_pirce);
			holder.left_img = (ImageView) convertView
					.findViewById(R.id.my_circleoffriends_left_img);
			holder.right_img = (ImageView) convertView
					.findViewById(R.id.my_circleoffriends_right_img);

			holder.message = (TextView) convertView
					.findViewById(R.id.my_cricleoffriends_message);
			holder.title = (TextView) convertView
					.findViewById(R.id.my_cricleoffriends_title);
			holder.vip = (TextView) convertView
					.findViewById(R.id.my_cricleoffriends_vip);
			holder.lv = (TextView) convertView
					.findViewById(R.id.my_cricleoffriends_lv);

			holder.time = (TextView) convertView
					.findViewById(R.id.my_cricleoffriends_time);
			holder.img_text = (TextView) convertView
					.findViewById(R.id.my_cricleoffriends_img_text);

			holder.fulltext = (TextView) convertView
					.findViewById(R.id.my_circleoffriends_fulltext);
			holder.content = (TextView) convertView
					.findViewById(R.id.my_cricleoffriends_content);

			holder.imagegridview = (GridViewForListView) convertView
					.findViewById(R.id.my_cricleoffriends_gridview);
			holder.avatar_linear = (View) convertView
					.findViewById(R.id.my_cricleoffriends_avatar_linear);
			holder.message_linear_linear = (View) convertView
					.findViewById(R.id.my_cricleoffriends_message_linear_linear);
			holder.praise_linear_linear = (View) convertView
					.findViewById(R.id.my_cricleoffriends_praise_linear_linear);
			holder.praise_linear = (LinearLayout) convertView
					.findViewById(R.id.my_cricleoffriends_praise_linear);
			holder.message_linear = (LinearLayout) convertView
					.findViewById(R.id.my_cricleoffriends_message_linear);
			holder.message_text = (TextView) convertView
					.findViewById(R.id.my_cricleoffriends_message_text);
			holder.hyperlinks_lines_text = (TextView) convertView
					.findViewById(R.id.my_cricleoffriends_hyperlinks_text);
			holder.hyperlinks_lines = (LinearLayout) convertView
					.findViewById(R.id.my_cricleoffriends_hyperlinks_lines);
			holder.hyperlinks_thumbs = (ImageView) convertView
					.findViewById(R.id.my_cricleoffriends_hyperlinks_thumbs);
			holder.hyperlinks_title = (TextView) convertView
					.findViewById(R.id.my_cricleoffriends_hyperlinks_title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Alternates row backgrounds: even positions use white_f8 and odd positions use white.
		if (position % 2 == 0) {
			holder.linear.setBackgroundResource(R.color.white_f8);
		} else {
			holder.linear.setBackgroundResource(R.color.white);
		}

		// These sections are hidden first on every bind because a recycled row may still show the
		// previous post's comments or praises; they are shown again further down only when this
		// post has entries.
		holder.praise_linear_linear.setVisibility(View.GONE);
		holder.message_linear_linear.setVisibility(View.GONE);
		holder.message_text.setVisibility(View.GONE);
		holder.message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the tapped row before asking the fragment to change its layout, so later
				// code can find the row through index.
				HospitalQuotedPriceDetailAdapter.index = position;

				fragment.SetLowVisiable(0);
			}
		});

		holder.avatar_linear.setVisibility(View.VISIBLE);
		holder.title.setVisibility(View.VISIBLE);

		holder.vip.setVisibility(View.GONE);
		holder.lv.setVisibility(View.GONE);

		Utility.TypeText(data.get(position).getUser_desc(), holder.avatar_text,
				thisActivity);

		avatarimageload
				.DisplayImage(data.get(position).getAvatar(), holder.avatar);
		holder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens DetailsActivity for the post's author, passing the author's id under the
				// "user_id" extra.
				thisActivity.startActivity(new Intent(thisActivity,
						DetailsActivity.class).putExtra("user_id",
						data.get(position).getUser_id()));

			}
		});

		holder.time.setText(data.get(position).getTime());
		holder.title.setTextSize(18);
		holder.pirce.setTextSize(18);
		// The title view shows the price and the pirce view shows the additional price, both at
		// text size 18.
		holder.title.setText(data.get(position).getPrice());
		holder.pirce.setVisibility(View.VISIBLE);
		holder.pirce.setText(data.get(position).getAdditional_price());

		// A more value of "2" reveals the full-text label; any other value hides it.
		if (data.get(position).getMore().equals("2")) {
			holder.fulltext.setVisibility(View.VISIBLE);
		} else {
			holder.fulltext.setVisibility(View.GONE);
		}
		holder.content.setText(data.get(position).getTitle());
		// 图片默认不显示
		holder.left_img.setVisibility(View.GONE);
		holder.right_img.setVisibility(View.GONE);
		holder.img_text.setVisibility(View.GONE);
		holder.imagegridview.setVisibility(View.GONE);
		holder.hyperlinks_lines.setVisibility(View.GONE);
		holder.hyperlinks_lines_text.setVisibility(View.GONE);
		holder.content.setVisibility(View.VISIBLE);

		// Type 2 is an image post and type 5 is a link post. Any other type keeps the plain text
		// content set above.
		switch (StringUtils.toInt(data.get(position).getType())) {
		case 2:// 图片
			holder.hyperlinks_lines.setVisibility(View.GONE);
			List<Pic> arraylist = data.get(position).getPic();
			holder.left_img.setVisibility(View.GONE);
			holder.right_img.setVisibility(View.GONE);
			// One picture is shown alone, sized by SetImageSize. Two or more go into a
			// non-clickable grid with a transparent selector, and with more than nine pictures the
			// pic_desc text is also shown.
			switch (data.get(position).getPic().size()) {
			case 0:

				break;
			case 1:
				// 填充第一张宽
				holder.left_img.setVisibility(View.VISIBLE);
				SetImageSize(holder.left_img, arraylist.get(0));
				break;
			default:
				holder.imagegridview.setSelector(new ColorDrawable(
						Color.TRANSPARENT));
				holder.hyperlinks_thumbs.setVisibility(View.VISIBLE);
				holder.imagegridview.setVisibility(View.VISIBLE);
				holder.imagegridview.setClickable(false);
				holder.imagegridview.setPressed(false);
				holder.imagegridview.setEnabled(false);
				Adapter = new CricleoffriendsGridViewAdapter(thisActivity,
						arraylist);
				holder.imagegridview.setAdapter(Adapter);
				if (data.get(position).getPic().size() > 9) {
					holder.img_text.setVisibility(View.VISIBLE);
					String str = data.get(position).getPic_desc();

					holder.img_text.setText(str);
				}
				break;
			}
			break;
		case 5:
			// 超链接
			holder.fulltext.setVisibility(View.GONE);
			holder.content.setVisibility(View.GONE);
			holder.hyperlinks_lines_text.setVisibility(View.VISIBLE);
			holder.hyperlinks_lines.setVisibility(View.VISIBLE);
			holder.hyperlinks_thumbs.setVisibility(View.GONE);
			if (data.get(position).getH_thumb() != null) {
				holder.hyperlinks_thumbs.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(data.get(position).getH_thumb(),
						holder.hyperlinks_thumbs);
			}
			holder.hyperlinks_title.setText(data.get(position).getH_title());
			break;
		default:
			break;
		}

		// Comment rows are rebuilt from scratch. removeAllViews clears a recycled row's old
		// TextViews, and at most six comments are added.
		if (data.get(position).getComment_user() != null) {

			List<CircleoffriendsUserInfo> messagelist = data.get(position)
					.getComment_user().getList();

			if (messagelist.size() > 0) {
				holder.message_linear_linear.setVisibility(View.VISIBLE);
				holder.message_linear.setVisibility(View.VISIBLE);
				holder.message_linear.removeAllViews();
				for (int i = 0; i < messagelist.size() && i < 6; i++) {
					TextView text = new TextView(thisActivity);
					holder.message_text.setVisibility(View.GONE);
					text.setTextColor(thisActivity.getResources().getColor(
							R.color.text_gray_2));
					String mess = messagelist.get(i).getContent();

					String name = messagelist.get(i).getNickname();
					String str = name + ": " + mess;
					SpannableString msp = new SpannableString(str);
					// Colours the nickname and the colon after it. For example, with name "Ann"
					// the text is "Ann: hi" and the span covers 0 to 4, which is "Ann:".
					msp.setSpan(
							new ForegroundColorSpan(thisActivity
									.getResources().getColor(
											R.color.service_botton_blue)), 0,
							name.length() + 1,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					text.setText(msp);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 5, 0, 5);
					text.setLayoutParams(params);

					holder.message_linear.addView(text);
				}
				// A comment more value of "2" reveals message_text below the listed comments.
				if (data.get(position).getComment_user().getMore()
						.equals("2")) {
					holder.message_text.setVisibility(View.VISIBLE);
				}
			} else {
				holder.message_linear_linear.setVisibility(View.GONE);
			}
		}

		holder.praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps that Utility.isFastClick reports as too quick are ignored, so one tap sends
				// one request. An is_praise of "2" sends cancel_praise and anything else sends
				// praise.
				if (Utility.isFastClick() == false) {
					index = position;
					if ("2".equals(data.get(position).getIs_praise())) {
						AddOrRemovePraise("cancel_praise");
						StrPraise = "cancel_praise";
					} else {
						AddOrRemovePraise("praise");
						StrPraise = "praise";
					}
				}

			}
		});
		// Any is_praise other than "1" gets the coloured heart and "1" gets the gray one.
		// UIRefresh sets "2" after praising and "1" after cancelling. Bounds are set by hand
		// because setCompoundDrawables draws using the drawable's existing bounds.
		if (!data.get(position).getIs_praise().equals("1")) {
			Drawable drawable = thisActivity.getResources().getDrawable(
					R.drawable.base_my_heart);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.praise.setCompoundDrawables(drawable, null, null, null);

		} else {
			Drawable drawable = thisActivity.getResources().getDrawable(
					R.drawable.base_my_heart_gray);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.praise.setCompoundDrawables(drawable, null, null, null);
		}

		if (data.get(position).getPraise_user() != null) {
			List<PraiseUserItem> avatarlist = data.get(position)
					.getPraise_user().getList();
			if (avatarlist.size() > 0) {
				holder.praise_linear_linear.setVisibility(View.VISIBLE);
				holder.praise_linear.setVisibility(View.VISIBLE);
				holder.praise_linear.removeAllViews();
				// Adds up to seven praising avatars as 30dp squares. If there are more than seven,
				// a centred "···" label is appended after them.
				for (int i = 0; i < avatarlist.size() && i < 7; i++) {
					ImageView img = new ImageView(thisActivity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							Utility.dip2px(thisActivity, 30),
							Utility.dip2px(thisActivity, 30));
					params.setMargins(5, 5, 5, 5);
					img.setLayoutParams(params);
					avatarimageload.DisplayImage(avatarlist.get(i).getAvatar(),
							img);
					holder.praise_linear.addView(img);
				}
				if (avatarlist.size() > 7) {
					TextView text = new TextView(thisActivity);
					text.setTextSize(18);
					text.setTextColor(thisActivity.getResources().getColor(
							R.color.textcolor));
					text.setText("···");
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.MATCH_PARENT,
							android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER;
					text.setLayoutParams(params);
					text.setGravity(Gravity.CENTER);
					holder.praise_linear.addView(text);
				}
			} else {
				// With no praising users the praise label text is cleared as well as the avatar
				// section hidden.
				holder.praise_linear_linear.setVisibility(View.GONE);
				holder.praise.setText("");
			}
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById; getView stores it as the
	 * row's tag.
	 */
	class ViewHolder {
		View linear;
		View avatar_linear;
		View praiseandmessage_linear;
		ImageView avatar;
		TextView avatar_text;
		TextView praise;
		TextView message;
		TextView title;
		TextView vip;
		TextView lv;
		TextView time;
		TextView img_text;
		TextView fulltext;
		TextView content;
		TextView pirce;
		ImageView left_img;
		ImageView right_img;
		GridViewForListView imagegridview;
		View praise_linear_linear;
		View message_linear_linear;
		LinearLayout praise_linear;
		LinearLayout message_linear;
		TextView message_text;
		TextView hyperlinks_lines_text;
		LinearLayout hyperlinks_lines;
		TextView hyperlinks_title;
		ImageView hyperlinks_thumbs;

	}

	/**
	 * Posts dosubmit=1 and the blog_id of data.get(index) to the blog endpoint, with action placed
	 * in the "a" parameter. The request carries id 235, which UIRefresh matches when the reply
	 * arrives. The loading dialog is shown only if it is not already showing.
	 */
	private void AddOrRemovePraise(String action) {
		if (loading == null) {
			loading = AppUtility.createLoadingDialog(thisActivity);
		}
		if (!loading.isShowing()) {
			loading.show();
		}
		MyTask mTask = new MyTask();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("dosubmit", "1");
		String strpost = "&dosubmit=1" + "&blog_id="
				+ data.get(index).getBlog_id();
		mTask.SetPostData(strpost);
		mTask.request.setId(235);
		String Url = "https://app.service.example/?m=app&c=blog&a=" + action
				+ AppUtility.NTEPARAMETER(thisActivity);
		mTask.request.setUrl(Url);
		// 发送请求
		mTask.execute(Url, LoadDataHandler, thisActivity);
	}

	/**
	 * Fits a picture to the screen width minus 158 pixels, keeping its aspect ratio with integer
	 * arithmetic. For example, on a 1080-pixel screen a 2000x1000 picture gets 922 wide and
	 * 922*1000/2000 = 461 high. A picture narrower than that space keeps its own size, so 600x400
	 * stays 600x400. The sizes are written straight into the view's existing LayoutParams before
	 * the image is loaded.
	 */
	private void SetImageSize(ImageView iv, Pic pic) {

		String picHeight = pic.getHeight();
		String picWidth = pic.getWidth();
		DisplayMetrics dm = new DisplayMetrics();

		thisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ViewGroup.LayoutParams pare = iv.getLayoutParams();
		pare.width = dm.widthPixels - 158;
		pare.height = pare.width * StringUtils.toInt(picHeight)
				/ StringUtils.toInt(picWidth);
		if (dm.widthPixels - 158 > StringUtils.toInt(picWidth)) {
			pare.width = StringUtils.toInt(picWidth);
			pare.height = StringUtils.toInt(picHeight);
		}
		imageloader.DisplayImage(pic.getContent(), iv);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Every reply except id 256 closes the app-wide dialog and cancels this adapter's loading
		// dialog.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
			if (loading != null) {
				if (loading.isShowing())
					loading.cancel();
			}
		}

		if (request.isOpStatus()) {
			try {
				// Parsing fills static fields on SETJSON, such as thepraise read below. A parsing
				// exception is only printed, and handling continues with whatever those fields
				// hold.
				SETJSON.JSONResolveNew(thisActivity, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (request.getId()) {
			// The reply's message is always shown as a toast. Only when its status is true is the
			// row updated: its praise users are replaced with the returned list and its flag is
			// set to "1" after a cancel or "2" after a praise. notifyDataSetChanged then rebuilds
			// the visible rows.
			case 235:
				// 点赞或取消点赞的结果
				if (SETJSON.thepraise != null) {
					ToastUtil.showToast(thisActivity, SETJSON.thepraise.getMsg());
					if (SETJSON.thepraise.getStatus()) {
						if ("cancel_praise".equals(StrPraise)) {

							if (data.get(index).getPraise_user() != null)
								data.get(index).getPraise_user()
										.setList(SETJSON.thepraise.getData().getList());
							data.get(index).setIs_praise("1");

						}
						if ("praise".equals(StrPraise)) {
							if (data.get(index).getPraise_user() != null)
								data.get(index).getPraise_user()
										.setList(SETJSON.thepraise.getData().getList());
							data.get(index).setIs_praise("2");
						}
						notifyDataSetChanged();
					}
				}
				break;
			}
		}

		else {
			// Failed requests are handed to AppUtility.NETWORKJudge together with this adapter's
			// handler, its URL and its request id.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
					LoadDataHandler, thisActivity, false, true, null);
		}
	}
}
