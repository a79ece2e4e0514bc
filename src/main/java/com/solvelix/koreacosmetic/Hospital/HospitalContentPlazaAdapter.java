/*
 * Binds a list of Blog_list feed entries to recycled row views. Each row shows the author, its
 * text, and either pictures or a ranking link, followed by up to six comments and up to seven
 * avatars of users who praised it. Tapping the praise button sends a praise or cancel request
 * through MyTask. The reply comes back through HandlerCustom into UIRefresh, which updates that
 * entry and redraws the list. The shared fields index and StrPraise record which row and which
 * action the pending request concerns, so a later tap before the reply arrives overwrites them.
 */
package com.solvelix.koreacosmetic.Hospital;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.AlertDialog;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.solvelix.base.MyView.GridViewForListView;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.CircleoffriendsUserInfo;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.Pic;
import com.solvelix.bean.PraiseUserItem;
import com.solvelix.koreacosmetic.Activity.MyApplication;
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
import java.util.Map;

/**
 * 广场 适配器
 */
public class HospitalContentPlazaAdapter extends BaseAdapter implements HandlerCallback {
	/**
	 * Host activity, used for inflating, resources, screen metrics, dialogs, the image loaders and
	 * starting DetailsActivity.
	 */
	HospitalContentActivity thisActivity;
	/**
	 * Backing list; getView reads it by position and UIRefresh changes its entries in place before
	 * redrawing.
	 */
	List<Blog_list> data;
	/** 定义Handler */
	private HandlerCustom LoadDataHandler;
	/** dialog */
	private Dialog mydialog;
	/**
	 * Action name ("praise" or "cancel_praise") of the last praise request, read in UIRefresh to
	 * decide which is_praise value to store.
	 */
	private String StrPraise;
	private TextView tvheart;
	/** 选择位置 点赞使用 */
	public static int index;
	/**
	 * Replaced each time a multi-picture row is bound, so it only refers to the grid adapter of
	 * the most recently bound row.
	 */
	CricleoffriendsGridViewAdapter Adapter;
	private AlertDialog logindialog;
	/**
	 * Loader for post pictures and ranking thumbnails; avatars use the round loader below instead.
	 */
	NetWorkImage imageloader;
	RoundImageLoader avatarimageload;
	/**
	 * Told through SetLowVisiable to show its lower area when a row's comment button is tapped.
	 */
	HospitalContentPlazaFragment fragment;

	/**
	 * The handler is built with this adapter as its callback, so every MyTask started here reports
	 * to UIRefresh.
	 */
	public HospitalContentPlazaAdapter(HospitalContentActivity Activity, HospitalContentPlazaFragment frm,List<Blog_list> data2) {
		thisActivity=Activity;
		data=data2;
		avatarimageload=new RoundImageLoader(thisActivity);
		imageloader=new NetWorkImage(thisActivity);

		LoadDataHandler = new HandlerCustom(this);
		this.fragment=frm;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Blog_list entry, so callers of getItem get
		// an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Rows are inflated once and their child lookups are cached in a ViewHolder stored as the
		// tag; recycled rows reuse that holder.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) thisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.my_cricleoffiriends_item, null);
			holder = new ViewHolder();
			holder.linear = (View) convertView.findViewById(R.id.my_cricleoffriends_listitem_linear);

			holder.avatar = (ImageView) convertView.findViewById(R.id.my_cricleoffriends_listitem_avatar);
			holder.avatar_text = (TextView) convertView.findViewById(R.id.my_cricleoffriends_text);
			holder.praise = (TextView) convertView.findViewById(R.id.my_cricleoffriends_praise);
			holder.pirce = (TextView) convertView.findViewById(R.id.my_cricleoffriends_pirce);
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
			//加入排行榜显示
			holder.hyperlinks_lines_text=(TextView) convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_text);
			holder.hyperlinks_lines=(LinearLayout) convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_lines);
			holder.hyperlinks_thumbs=(ImageView) convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_thumbs);
			holder.hyperlinks_title=(TextView) convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Even rows get a white background and odd rows get white_f8, e.g. position 3 is white_f8.
		if (position % 2 == 0) {
			holder.linear.setBackgroundResource(R.color.white);
		} else
			holder.linear.setBackgroundResource(R.color.white_f8);

		// A recycled row keeps the visibility left by its previous item, so the praise and comment
		// areas start hidden here and are shown again below only when the entry has data.
		holder.praise_linear_linear.setVisibility(View.GONE);
		holder.message_text.setVisibility(View.GONE);
		// Stores the tapped row in the static index before asking the fragment to show its lower
		// area, so later code can tell which entry the comment belongs to.
		holder.message.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				index = position;
				fragment.SetLowVisiable(View.VISIBLE);
			}
		});

		holder.avatar_linear.setVisibility(View.VISIBLE);
		holder.title.setVisibility(View.VISIBLE);
		holder.vip.setVisibility(View.VISIBLE);
		holder.lv.setVisibility(View.VISIBLE);

		
		
		// Without a certificate the vip badge is hidden; otherwise Utility.getVip fills it.
		if (data.get(position).getCertificate() != null) {
			Utility.getVip(data.get(position).getCertificate(), holder.vip, thisActivity);
		} else {
			holder.vip.setVisibility(View.GONE);
		}
		Utility.getLv(data.get(position).getLevel_name(), holder.lv, thisActivity);
		Utility.TypeText(data.get(position).getUser_desc(), holder.avatar_text, thisActivity);

		avatarimageload.DisplayImage(data.get(position).getAvatar(), holder.avatar);
		holder.avatar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the author's detail page, passing the entry's user_id as the "user_id"
				// extra.
				thisActivity.startActivity(new Intent(thisActivity, DetailsActivity.class).putExtra("user_id", data.get(position).getUser_id()));
			}
		});

		holder.time.setText(data.get(position).getTime());

		holder.title.setText(data.get(position).getNickname());

		// A more value of "2" shows the full-text link; any other value hides it.
		if (data.get(position).getMore().equals("2")) {
			holder.fulltext.setVisibility(View.VISIBLE);
		} else
			holder.fulltext.setVisibility(View.GONE);
		holder.content.setText(data.get(position).getTitle());

		// The picture, grid, ranking and picture-text parts are all hidden first, and the type
		// branch below shows only what the type needs.
		holder.left_img.setVisibility(View.GONE);
		holder.right_img.setVisibility(View.GONE);

		holder.img_text.setVisibility(View.GONE);
		holder.imagegridview.setVisibility(View.GONE);
		holder.hyperlinks_lines.setVisibility(View.GONE);
		holder.hyperlinks_lines_text.setVisibility(View.GONE);
		holder.content.setVisibility(View.VISIBLE);
		/**
		 * 类型：2图文 5排行榜 <br>
		 */
		switch (StringUtils.toInt(data.get(position).getType())) {
		// Picture posts choose their layout by picture count: none shows nothing, one uses a sized
		// single image, and two or more use the grid.
		case 2:// 图文
			holder.hyperlinks_lines.setVisibility(View.GONE);
			final List<Pic> arraylist = data.get(position).getPic();
			holder.left_img.setVisibility(View.GONE);
			holder.right_img.setVisibility(View.GONE);
			switch (data.get(position).getPic().size()) {
			case 0:
				break;

			case 1:
				holder.left_img.setVisibility(View.VISIBLE);
				// A single picture gets its size from SetImageSize, which also starts the picture
				// load.
				SetImageSize(holder.left_img, arraylist.get(0));
				break;

			// Two or more pictures go to the grid through a new CricleoffriendsGridViewAdapter.
			// The grid is made non-clickable, not pressed and disabled, with a transparent
			// selector.
			default:
				holder.imagegridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
				holder.hyperlinks_thumbs.setVisibility(View.VISIBLE);
				holder.imagegridview.setVisibility(View.VISIBLE);
				holder.imagegridview.setClickable(false);
				holder.imagegridview.setPressed(false);
				holder.imagegridview.setEnabled(false);

				Adapter = new CricleoffriendsGridViewAdapter(thisActivity, arraylist);
				holder.imagegridview.setAdapter(Adapter);

				// Over nine pictures, e.g. twelve, the entry's pic_desc text is shown in img_text.
				if (data.get(position).getPic().size() > 9) {
					holder.img_text.setVisibility(View.VISIBLE);

					String str = data.get(position).getPic_desc();
					holder.img_text.setText(str);
				}
				break;
			}

			break;

		// Ranking posts hide the main text and full-text link and show the link row. Its thumbnail
		// is shown only when H_thumb is not null.
		case 5:// 排行榜
			holder.fulltext.setVisibility(View.GONE);
			holder.content.setVisibility(View.GONE);
			holder.hyperlinks_lines_text.setVisibility(View.VISIBLE);
			holder.hyperlinks_lines.setVisibility(View.VISIBLE);
			holder.hyperlinks_thumbs.setVisibility(View.GONE);
			
			if(data.get(position).getH_thumb()!=null){
				holder.hyperlinks_thumbs.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(data.get(position).getH_thumb(), holder.hyperlinks_thumbs);
			}
			holder.hyperlinks_title.setText(data.get(position).getH_title());
			break;
		default:
			break;
		}

		// Comments stay hidden unless comment_user exists and its list has at least one item.
		holder.message_linear_linear.setVisibility(View.GONE);
		if (data.get(position).getComment_user() != null) {

			final List<CircleoffriendsUserInfo> messagelist = data.get(position).getComment_user().getList();
			if (messagelist.size() > 0) {
				holder.message_linear_linear.setVisibility(View.VISIBLE);
				holder.message_linear.setVisibility(View.VISIBLE);
				// Old comment views are cleared first; otherwise a recycled row would add new
				// comments on top of the previous item's.
				holder.message_linear.removeAllViews();
				// Shows at most six comments; an entry with ten comments gets six TextViews.
				for (int i = 0; i < messagelist.size() && i < 6; i++) {
					TextView tv = new TextView(thisActivity);
					holder.message_text.setVisibility(View.GONE);
					tv.setTextColor(thisActivity.getResources().getColor(R.color.text_gray_2));

					String mess = messagelist.get(i).getContent();
					String name = messagelist.get(i).getNickname();
					String str = name + ": " + mess;
					String message = name;
					// The colour span runs from 0 to name length plus one, so for name "Amy" it
					// colours "Amy:" and leaves the space and message grey.
					SpannableString msp = new SpannableString(str);
					// 设置部分文字字体颜色
					msp.setSpan(new ForegroundColorSpan(thisActivity.getResources().getColor(R.color.service_botton_blue)), 0,
							message.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					tv.setText(msp);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 5, 0, 5);
					tv.setLayoutParams(params);
					holder.message_linear.addView(tv);
				}
				// A comment_user more value of "2" shows the "more comments" text under the six
				// lines.
				if (data.get(position).getComment_user().getMore().equals("2")) {

					holder.message_text.setVisibility(View.VISIBLE);

				}
			} else {
				holder.message_linear_linear.setVisibility(View.GONE);
			}
		}
		//点赞

		holder.praise.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				
				// Only logged-in users can praise; others get the login dialog. isFastClick drops
				// rapid repeat taps before index is touched.
				if(MyApplication.applicationContext.islogin){
					if (!Utility.isFastClick()){
					index = position;
					// An is_praise of "2" means already praised, so the tap cancels; any other
					// value sends a new praise. StrPraise is set after the request starts but
					// before its reply can be handled.
					if ("2".equals(data.get(position).getIs_praise())) {
						AddOrRemovePraise("cancel_praise");
						StrPraise = "cancel_praise";
					} else {
						AddOrRemovePraise("praise");
						StrPraise = "praise";
					}
				}
				}else{

					Utility.LoginDialog(thisActivity);
				}

			}
		});
		// An is_praise of "1" shows the grey heart; any other value shows base_my_heart. setBounds
		// is needed because setCompoundDrawables draws nothing for a drawable without bounds.
		if(!data.get(position).getIs_praise().equals("1")){
			Drawable drawable = thisActivity.getResources().getDrawable(R.drawable.base_my_heart);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.praise.setCompoundDrawables(drawable, null, null, null);
		}else{
			Drawable drawable = thisActivity.getResources().getDrawable(R.drawable.base_my_heart_gray);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.praise.setCompoundDrawables(drawable, null, null, null);
		}
		//点赞用户列表
		if (data.get(position).getPraise_user() != null) {
			// When praise_user is null, the praise area stays hidden from the reset above.
			final List<PraiseUserItem> avatarlist = data.get(position).getPraise_user().getList();
			if (avatarlist.size() > 0) {
				holder.praise_linear_linear.setVisibility(View.VISIBLE);
				holder.praise_linear.setVisibility(View.VISIBLE);
				holder.praise_linear.removeAllViews();
				// Up to seven 30dp avatars are added; with nine praisers, seven avatars appear and
				// the "···" text below is appended.
				for (int i = 0; i < avatarlist.size() && i < 7; i++) {
					ImageView iv = new ImageView(thisActivity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(thisActivity, 30), Utility.dip2px(thisActivity, 30));
					params.setMargins(5, 5, 5, 5);
					iv.setLayoutParams(params);
					avatarimageload.DisplayImage(avatarlist.get(i).getAvatar(), iv);
					holder.praise_linear.addView(iv);

				}
				if(avatarlist.size() > 7){
					TextView tv = new TextView(thisActivity);
					tv.setTextSize(18);
					tv.setTextColor(thisActivity.getResources().getColor(R.color.textcolor));
					tv.setText("···");
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					params2.gravity=Gravity.CENTER;
					tv.setLayoutParams(params2);
					tv.setGravity(Gravity.CENTER);
					holder.praise_linear.addView(tv);
				}
				

			} else {
				// An empty praiser list hides the area and also clears the praise button's text.
				holder.praise_linear_linear.setVisibility(View.GONE);
				holder.praise.setText("");
			}

		}
		
		return convertView;
	}

	/**
	 * Sends the praise action named by str for the entry at index, so index must already point at
	 * the tapped row. The loading dialog is created once and reused, and it is shown only if not
	 * already visible.
	 */
	private void AddOrRemovePraise(String str) {
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(thisActivity);
		}
		if (!mydialog.isShowing()) {

			mydialog.show();

		}
		MyTask mTask = new MyTask();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dosubmit", "1");
		// The POST body identifies the post by its blog_id, and the action travels in the URL's a=
		// parameter.
		String strpost = "&dosubmit=1&blog_id=" + data.get(index).getBlog_id();
		mTask.SetPostData(strpost);
		// Id 235 is how UIRefresh recognises the reply as a praise result.
		mTask.request.setId(235);
		String Url = "https://api.example/?m=app&c=blog&a=" + str + AppUtility.NTEPARAMETER(thisActivity);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, thisActivity);

	}

	/**
	 * Holds one row's child views, found once at inflation so rebinding skips findViewById.
	 */
	class ViewHolder {
		View linear;									//背景
		ImageView avatar;										//头像
		TextView avatar_text;
		// 头像下面的字
		TextView praise; // 点赞
		TextView pirce;
		ImageView left_img;									// 左边的小图
		ImageView right_img;									//右边的小图
		
		TextView message;							//评论
		TextView title; // 用户名称
		TextView vip; // 认证
		TextView lv; // 等级
		TextView time; // 时间
		TextView img_text; // 一小段文字
		TextView fulltext; // 查看全文
		TextView content; // 内容
		GridViewForListView imagegridview;
		View avatar_linear; // 头像区域
		View praiseandmessage_linear;
		LinearLayout message_linear; //评论
		View message_linear_linear; // 评论
		TextView message_text; //更多评论
		View praise_linear_linear; // 点赞头像
		LinearLayout praise_linear; //点赞头像
		//排行榜信息
		ImageView hyperlinks_thumbs;//图片
		TextView hyperlinks_title;//标题
		TextView hyperlinks_lines_text;//排行榜的那一行字
		LinearLayout hyperlinks_lines;//排行榜的线条
	}

	/**
	 * Fits a single picture to the screen width minus 158 px, keeping its aspect ratio, but never
	 * enlarges it beyond its own width. With a 1080 px screen the target width is 922: a 1200×800
	 * picture becomes 922×614 by integer division, while a 600×400 picture stays 600×400.
	 */
	private void SetImageSize(ImageView iv, Pic pic) {

		String tiebacontent0height = pic.getHeight();
		String tiebacontent0width = pic.getWidth();
		// 获取屏幕宽度
		DisplayMetrics dm;
		dm = new DisplayMetrics();
		thisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		android.view.ViewGroup.LayoutParams pare = iv.getLayoutParams();  //得到当前布局的属性
		pare.width = dm.widthPixels-158;
		pare.height = pare.width * StringUtils.toInt(tiebacontent0height) / StringUtils.toInt(tiebacontent0width);

		if ((dm.widthPixels-158) > StringUtils.toInt(tiebacontent0width)) {
			pare.width = StringUtils.toInt(tiebacontent0width);
			pare.height = StringUtils.toInt(tiebacontent0height);
		}
		imageloader.DisplayImage(pic.getContent(), iv);
	}

	/**
	 * Receives every reply from requests sent through LoadDataHandler. Replies other than id 256
	 * close both loading dialogs. Successful replies are parsed into SETJSON's static fields, and
	 * failed ones are passed to AppUtility.NETWORKJudge.
	 */
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// 关闭dialog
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
				SETJSON.JSONResolveNew(thisActivity, request);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// For a praise reply, the server message is always toasted. Only a true status
			// replaces the entry's praiser list, when one exists, and flips is_praise.
			if (request.getId() == 235) {
				if (SETJSON.thepraise != null) {
					ToastUtil.showToast(thisActivity, SETJSON.thepraise.getMsg());
					if (SETJSON.thepraise.getStatus()) {
						// A completed cancel stores "1" and a completed praise stores "2",
						// matching the values the click handler and heart icon test.
						// notifyDataSetChanged then rebinds the row with the new icon and avatars.
						if ("cancel_praise".equals(StrPraise)) {
							if (data.get(index).getPraise_user() != null) data.get(index).getPraise_user().setList(SETJSON.thepraise.getData().getList());
							data.get(index).setIs_praise("1");
						}
						if ("praise".equals(StrPraise)) {
							if (data.get(index).getPraise_user() != null) data.get(index).getPraise_user().setList(SETJSON.thepraise.getData().getList());
							data.get(index).setIs_praise("2");
						}
						notifyDataSetChanged();
					}
				}

			}
		} else {
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, thisActivity, false, true, null);
		}

	}

}
