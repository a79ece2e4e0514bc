/*
 * Binds a list of Blog_list posts to list rows in either a feed mode or an album mode, chosen at
 * construction, and sends like or unlike requests for a row. getView fills a recycled ViewHolder
 * for each row: the author header, a body chosen by post type (pictures or a hyperlinks block), up
 * to six comment lines and up to seven liker avatars. A like tap stores the row in the static
 * index and the action in StrPraise, then AddOrRemovePraise posts a request with id 235. UIRefresh
 * reads the parsed reply from SETJSON, updates that row's like state and liker list, and calls
 * notifyDataSetChanged. A loading dialog is shown before each request and is closed in UIRefresh.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import com.solvelix.base.MyView.GridViewForListView;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.CircleoffriendsUserInfo;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.Pic;
import com.solvelix.bean.PraiseUserItem;
import com.solvelix.koreacosmetic.Activity.PushMessageReceiver;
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

public class CricleoffriendsAdapter extends BaseAdapter implements HandlerCallback{

	/**
	 * Posts shown, one per row, indexed by list position. The like state is written straight into
	 * these objects, so any holder of the same list sees the change.
	 */
	List<Blog_list> data;

	CircleoffriendsActivity thisActivity;
	RoundImageLoader avatarimageload;
	NetWorkImage imageloader;
	
	/**
	 * Reassigned each time a row with two or more pictures is bound, so it only refers to the grid
	 * adapter of the most recently bound such row.
	 */
	CricleoffriendsGridViewAdapter Adapter;
	/**
	 * True for album mode, which hides the author header and the comment and liker sections, shows
	 * counts instead, and makes comment and like taps do nothing.
	 */
	boolean Albums;
	private HandlerCustom LoadDataHandler;
	private Dialog mydialog;
	/**
	 * Action of the last like request, "praise" or "cancel_praise". UIRefresh reads it to decide
	 * which like state to store.
	 */
	private String StrPraise;
	private TextView tvheart;
	/**
	 * Position of the last like or comment tap. It is static, so it is shared across all instances
	 * of this adapter; AddOrRemovePraise and UIRefresh both use it to find the post.
	 */
	public static int index;

	public CricleoffriendsAdapter(CircleoffriendsActivity act,List<Blog_list> arrayList,boolean isAlbums) {
		thisActivity = act;
		data = arrayList;
		avatarimageload = new RoundImageLoader(thisActivity);
		imageloader = new NetWorkImage(thisActivity);
		Albums = isAlbums;
		// The handler is given this adapter as its HandlerCallback, which is how request replies
		// reach UIRefresh.
		LoadDataHandler = new HandlerCustom(this);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself, not the Blog_list, so callers have to index data themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup arg2) {
		final ViewHolder holder;

		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) thisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.my_cricleoffiriends_item, null);
			
			holder = new ViewHolder();
			
			holder.linear = convertView.findViewById(R.id.my_cricleoffriends_listitem_linear);
			holder.contentlinear = convertView.findViewById(R.id.my_cricleoffriends_content_linear);
			holder.avatar = (ImageView)convertView.findViewById(R.id.my_cricleoffriends_listitem_avatar);
			holder.avatar_text = (TextView)convertView.findViewById(R.id.my_cricleoffriends_text);
			holder.praise = (TextView)convertView.findViewById(R.id.my_cricleoffriends_praise);
			holder.left_img = (ImageView)convertView.findViewById(R.id.my_circleoffriends_left_img);
			holder.right_img = (ImageView)convertView.findViewById(R.id.my_circleoffriends_right_img);
			holder.message = (TextView)convertView.findViewById(R.id.my_cricleoffriends_message);
			holder.title = (TextView)convertView.findViewById(R.id.my_cricleoffriends_title);
			holder.vip = (TextView)convertView.findViewById(R.id.my_cricleoffriends_vip);
			holder.lv = (TextView)convertView.findViewById(R.id.my_cricleoffriends_lv);
			holder.time = (TextView)convertView.findViewById(R.id.my_cricleoffriends_time);
			holder.img_text = (TextView)convertView.findViewById(R.id.my_cricleoffriends_img_text);
			holder.fulltext = (TextView)convertView.findViewById(R.id.my_circleoffriends_fulltext);
			holder.content = (TextView)convertView.findViewById(R.id.my_cricleoffriends_content);
			holder.imagegridview = (GridViewForListView)convertView.findViewById(R.id.my_cricleoffriends_gridview);
			holder.avatar_linear = ((View)convertView.findViewById(R.id.my_cricleoffriends_avatar_linear));
			holder.message_linear_linear = ((View)convertView.findViewById(R.id.my_cricleoffriends_message_linear_linear));
			holder.praise_linear_linear = ((View)convertView.findViewById(R.id.my_cricleoffriends_praise_linear_linear));
			holder.praise_linear = (LinearLayout)convertView.findViewById(R.id.my_cricleoffriends_praise_linear);
			holder.message_linear = (LinearLayout)convertView.findViewById(R.id.my_cricleoffriends_message_linear);
			holder.message_text = (TextView)convertView.findViewById(R.id.my_cricleoffriends_message_text);
			holder.hyperlinks_lines_text = (TextView)convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_text);
			holder.hyperlinks_lines = (LinearLayout)convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_lines);
			holder.hyperlinks_thumbs = (ImageView)convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_thumbs);
			holder.hyperlinks_title = (TextView)convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_title);
			
			// Six comment TextViews are created once per inflated row, matching the cap of six
			// comments shown per row, so later binds only change their text and visibility.
			for (int i = 0; i < 6; i++) {
				TextView tv = new TextView(thisActivity);
				tv.setTextColor(thisActivity.getResources().getColor(R.color.text_gray_2));
				holder.message_linear.addView(tv);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Alternates the row backgrounds: even positions use white and odd positions use white_f8.
		if (position%2 == 0) {
			holder.linear.setBackgroundResource(R.color.white);
		} else {
			holder.linear.setBackgroundResource(R.color.white_f8);
		}
		
		// Resets sections that a recycled row may still show; each is turned back on below only
		// when this post has data for it.
		holder.praise_linear_linear.setVisibility(View.GONE);
		holder.message_text.setVisibility(View.GONE);
		
		// The listener is attached again on each bind so that it captures the current position. In
		// feed mode it records the row in index and calls SetLowVisiable(0) on the activity.
		holder.message.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!Albums) {
				index = position;
				thisActivity.SetLowVisiable(0);
				}
			}
		});
		
		// Album mode hides the author header, indents the content 20dp from the left, and shows
		// the comment count in blue and the like count in pink.
		if (Albums) {
			holder.avatar_linear.setVisibility(View.GONE);
			holder.title.setVisibility(View.GONE);
			holder.lv.setVisibility(View.GONE);
			holder.vip.setVisibility(View.GONE);
			holder.contentlinear.setPadding(Utility.dip2px(thisActivity,20), 10, 10, 10);
			holder.message.setTextColor(thisActivity.getResources().getColor(R.color.service_botton_blue));
			holder.message.setText(data.get(position).getComment_num());
			holder.praise.setTextColor(thisActivity.getResources().getColor(R.color.pink));
			holder.praise.setText(data.get(position).getPraise_num());
			holder.time.setText(data.get(position).getTime());
		}else{
			holder.avatar_linear.setVisibility(View.VISIBLE);
			holder.title.setVisibility(View.VISIBLE);
			holder.vip.setVisibility(View.VISIBLE);
			holder.lv.setVisibility(View.VISIBLE);
			//此处可用来判断帐号类型 认证
			if (data.get(position).getCertificate() != null&&!data.get(position).getCertificate().equals("")) {
			Utility.getVip(data.get(position).getCertificate(),holder.vip,thisActivity);
			}else{
				holder.vip.setVisibility(View.GONE);
			}

			Utility.getLv(data.get(position).getLevel_name(),holder.lv,thisActivity);
			Utility.TypeText(data.get(position).getUser_desc(),holder.avatar_text,thisActivity);
			holder.time.setText(data.get(position).getTime());
			holder.time.setPadding(Utility.dip2px(thisActivity, 10), 0, 0, 0);
		}
		
		avatarimageload.DisplayImage(data.get(position).getAvatar(), holder.avatar);
		
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				thisActivity.startActivity(new Intent(thisActivity,DetailsActivity.class).putExtra("user_id", data.get(position).getUser_id()));
			}
		});
		
		holder.title.setText(data.get(position).getNickname());
		
		// The full-text marker appears only when getMore() is "2". A type 5 post hides it again in
		// the switch below.
		if (data.get(position).getMore().equals("2")) {
			holder.fulltext.setVisibility(View.VISIBLE);
		}else{
			holder.fulltext.setVisibility(View.GONE);
		}
		
			// In album mode, a post whose permission is not "1" gets a lock icon to the left of
			// its title. Other rows clear the compound drawable, because a recycled view may still
			// carry the icon.
			if (Albums&&!data.get(position).getPermission().equals("1")) {
				Drawable drawable = thisActivity.getResources().getDrawable(R.drawable.my_find_data_lock);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.content.setCompoundDrawables(drawable, null, null, null);
				holder.content.setCompoundDrawablePadding(Utility.dip2px(thisActivity, 10));
				holder.content.setText(data.get(position).getTitle());
			}else{
				holder.content.setCompoundDrawables(null, null, null, null);
				holder.content.setText(data.get(position).getTitle());
			}
		
		
		// Hides every media part before the type switch, so a recycled row shows only what this
		// post's type turns on.
		holder.left_img.setVisibility(View.GONE);
		holder.right_img.setVisibility(View.GONE);
		holder.img_text.setVisibility(View.GONE);
		holder.imagegridview.setVisibility(View.GONE);
		holder.hyperlinks_lines.setVisibility(View.GONE);
		holder.hyperlinks_lines_text.setVisibility(View.GONE);
		holder.content.setVisibility(View.VISIBLE);
		
		// Type 2 shows pictures and type 5 shows the hyperlinks block; any other type, or an
		// unparsable one, leaves only the text content.
		switch (StringUtils.toInt(data.get(position).getType())) {
		case 2:
			holder.hyperlinks_lines.setVisibility(View.GONE);
			List<Pic> arraylist = data.get(position).getPic();
			
			holder.left_img.setVisibility(View.GONE);
			holder.right_img.setVisibility(View.GONE);
			// One picture goes into left_img, sized by SetImageSize. Two or more go into the grid,
			// which shows at most nine. With more than nine, the getPic_desc text is added: for
			// example, 12 pictures show 9 cells plus that text.
			switch (data.get(position).getPic().size()) {
			case 0:
				break;
			case 1:
				holder.left_img.setVisibility(View.VISIBLE);
				SetImageSize(holder.left_img, arraylist.get(0));
				break;

			default:
				holder.imagegridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
				holder.hyperlinks_thumbs.setVisibility(View.VISIBLE);
				holder.imagegridview.setVisibility(View.VISIBLE);
				holder.imagegridview.setClickable(false);
				holder.imagegridview.setPressed(false);
				holder.imagegridview.setEnabled(false);
				Adapter = new CricleoffriendsGridViewAdapter(thisActivity, arraylist);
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
			// A type 5 row replaces the text content with the hyperlinks block, so the full-text
			// marker and the content are hidden.
			holder.fulltext.setVisibility(View.GONE);
			holder.content.setVisibility(View.GONE);
			
			holder.hyperlinks_lines_text.setVisibility(View.VISIBLE);
			holder.hyperlinks_lines.setVisibility(View.VISIBLE);
			Utility.SetDrawableBgColor(thisActivity, holder.hyperlinks_lines,R.color.white_f1,R.color.white_f1);
			holder.hyperlinks_thumbs.setVisibility(View.GONE);
			// ThumeCheck holds this post's object rather than the position, so a tap uses the post
			// this row showed when it was bound.
			holder.hyperlinks_lines.setOnClickListener(new ThumeCheck(data.get(position)));
			// The thumbnail is shown only when the post has a thumb URL; otherwise it stays hidden
			// from the line above.
			if (data.get(position).getH_thumb()!=null) {
				holder.hyperlinks_thumbs.setVisibility(View.VISIBLE);
				imageloader.DisplayImage(data.get(position).getH_thumb(), holder.hyperlinks_thumbs);
			}
			holder.hyperlinks_title.setText(data.get(position).getH_title());
			
			break;

		default:
			break;
		}
		
		// Comments are shown only in feed mode and only when the post carries comment data.
		// Otherwise the whole comment section is hidden.
		if (data.get(position).getComment_user()!=null&&!Albums) {
		//评论数据
		List<CircleoffriendsUserInfo> messagelist = data.get(position).getComment_user().getList();
		if (messagelist.size()>0) {
			holder.message_linear_linear.setVisibility(View.VISIBLE);
			
			holder.message_linear.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < messagelist.size(); i++) {
				
				if (i<6) {
					
				
				
				String mess = messagelist.get(i).getContent();
				String name = messagelist.get(i).getNickname();
				String str = name + ": " + mess;
				
				SpannableString  msp = new SpannableString(str);
				// Colors the name and the colon that follows it. For the name "Amy", characters 0
				// to 4 ("Amy:") are blue. The flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
				msp.setSpan(new ForegroundColorSpan(thisActivity.getResources().getColor(R.color.service_botton_blue)), 0, name.length() + 1, 34);

				((TextView)holder.message_linear.getChildAt(i)).setText(msp);
				
				// Each shown slot gets WRAP_CONTENT size with 5px top and bottom margins.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				
				params.setMargins(0, 5, 0, 5);
				((TextView)holder.message_linear.getChildAt(i)).setLayoutParams(params);
				((TextView)holder.message_linear.getChildAt(i)).setVisibility(View.VISIBLE);
				}
			}
			
			// Hides the slots left over from a recycled row. For example, with two comments, slots
			// 2 to 5 are hidden.
			for (int i = messagelist.size(); i < 6; i++) {
				((TextView)holder.message_linear.getChildAt(i)).setVisibility(View.GONE);
			}
			// The "view more" line is shown when the comment data's more flag is "2"; it was
			// hidden at the start of the bind.
			if (data.get(position).getComment_user().getMore().equals("2")) {
				///查看更多
				holder.message_text.setVisibility(View.VISIBLE);
			}
		}else{
			holder.message_linear_linear.setVisibility(View.GONE);
		}
		}else{
			holder.message_linear_linear.setVisibility(View.GONE);
		}
		
		//点赞
		holder.praise.setOnClickListener(new OnClickListener() {
			
			// The tap always records the row in index. In feed mode, is_praise "2" means the post
			// is already liked, so the tap cancels; any other value sends a like. StrPraise is set
			// after the call so UIRefresh knows which action was sent.
			@Override
			public void onClick(View v) {
				index = position;
				if (!Albums) {
					if ("2".equals(data.get(position).getIs_praise())) {
						AddOrRemovePraise("cancel_praise");
						StrPraise = "cancel_praise";
					}else{
						AddOrRemovePraise("praise");
						StrPraise = "praise";
					}
				}
			}
		});
		
		//2已点赞      1未点赞
		if (!data.get(position).getIs_praise().equals("1")) {
			// Any is_praise value other than "1" shows the full heart; "1" shows the gray heart.
			Drawable drawable = thisActivity.getResources().getDrawable(R.drawable.base_my_heart);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.praise.setCompoundDrawables(drawable, null, null, null);
		}else{
			Drawable drawable = thisActivity.getResources().getDrawable(R.drawable.base_my_heart_gray);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.praise.setCompoundDrawables(drawable, null, null, null);
		}
		
		//点赞图片数据
		if (data.get(position).getPraise_user() != null&&!Albums) {
			List<PraiseUserItem> avatarlist = data.get(position).getPraise_user().getList();
			if (avatarlist.size()>0) {
				holder.praise_linear_linear.setVisibility(View.VISIBLE);
				holder.praise_linear.removeAllViews();
				int i;
				for (i = 0; i < avatarlist.size(); i++) {
					// At most seven 30dp avatars are added. With more than seven likers, a
					// centered "···" is appended after them.
					if (i>=7)	break;
					ImageView img = new ImageView(thisActivity);
					
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(thisActivity, 30), Utility.dip2px(thisActivity, 30));
					params.setMargins(5, 5, 5, 5);
					img.setLayoutParams(params);
					avatarimageload.DisplayImage(avatarlist.get(i).getAvatar(), img);
					holder.praise_linear.addView(img);
				}
				
				if (avatarlist.size() > 7) {
					TextView tv = new TextView(thisActivity);
					tv.setTextSize(18);
					tv.setTextColor(thisActivity.getResources().getColor(R.color.textcolor));
					tv.setText("···");
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER;
					tv.setLayoutParams(params);
					tv.setGravity(Gravity.CENTER);
					holder.praise_linear.addView(tv);
				}
				
			}else{
				holder.praise_linear_linear.setVisibility(View.GONE);
				// With an empty liker list, the like text is cleared as well as the section
				// hidden.
				holder.praise.setText("");
			}
		}
		return convertView;
	}
	
	/**
	 * Holds the views found once per inflated row; it is stored as the row view's tag.
	 */
	class ViewHolder {
		View linear;
		View contentlinear;
		ImageView left_img;
		ImageView right_img;
		ImageView avatar;
		ImageView hyperlinks_thumbs;
		TextView message;
		TextView praise;
		TextView title;
		TextView lv;
		TextView vip;
		TextView time;
		TextView img_text;
		TextView content;
		TextView fulltext;
		TextView avatar_text;
		TextView message_text;
		TextView hyperlinks_lines_text;
		TextView hyperlinks_title;
		LinearLayout praise_linear;
		LinearLayout message_linear;
		LinearLayout hyperlinks_lines;
		GridViewForListView imagegridview;
		View avatar_linear;
		View praiseandmessage_linear;
		View message_linear_linear;
		View praise_linear_linear;
	}
	
	/**
	 * 是否点赞
	 */
	private void AddOrRemovePraise(String add_or_remove) {
		// Shows the loading dialog and posts a request whose action, taken from add_or_remove, is
		// placed in the URL. Request id 235 is what UIRefresh uses to apply the reply.
		MyDialog();
		MyTask mTask = new MyTask();
		HashMap<String, String> params= new HashMap<String, String>();
		params.put("dosubmit", "1");

		// The body carries the blog id of the post at index, so index must be set before this
		// method is called.
		String strpost = "&dosubmit=1&blog_id=" + data.get(index).getBlog_id();
		
		mTask.SetPostData(strpost);
		mTask.request.setId(235);
		String Url = "https://app.cosmetic.example/?m=app&c=blog&a="
				+ add_or_remove + AppUtility.NTEPARAMETER(thisActivity);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, thisActivity);
	}

	/**
	 * Opens the target of a hyperlinks block by passing the captured post's jump type, title and
	 * ids to PushMessageReceiver.
	 */
	private class ThumeCheck implements OnClickListener {
		Blog_list list;

		public ThumeCheck(Blog_list l) {
			list = l;
		}

		@Override
		public void onClick(View v) {
			// Taps that Utility.isFastClick reports as too quick are ignored. The static context
			// is set before JumpByIndex is called.
			if (!Utility.isFastClick()) {
				PushMessageReceiver.thecontext = thisActivity;
				PushMessageReceiver.JumpByIndex(
						StringUtils.toInt(list.getJump_type()), list.getH_title(), "", "", "",list.getH_id(), "", list.getH_id_additional());
			}
		}
	}

	/**
	 * Sizes a single picture. The width is the screen width minus 158px and the height is scaled
	 * by the picture's height to width ratio; when that width exceeds the picture's own width, the
	 * native size is used. Screen 1080: a 1200x800 picture gets 922x614 (922*800/1200), and a
	 * 600x400 picture stays 600x400.
	 */
	private void SetImageSize(ImageView imageView, Pic pic) {
		String height = pic.getHeight();
		String width = pic.getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性   
	    thisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    
	    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

		layoutParams.width = dm.widthPixels - 158;
		// Integer math: multiplying before dividing keeps the height from truncating to zero for
		// ratios below one.
		layoutParams.height = (int) layoutParams.width * (StringUtils.toInt(height))/ (StringUtils.toInt(width));
		
		if (dm.widthPixels - 158 > (StringUtils.toInt(width))) {
			layoutParams.width = StringUtils.toInt(width);
			layoutParams.height = StringUtils.toInt(height);
		}
		
		imageloader.DisplayImage(pic.getContent(), imageView);
	}


	/**
	 * Closes the loading dialogs for any request id other than 256. A successful reply is parsed
	 * into SETJSON fields and then handled by id. A failed reply is passed to
	 * AppUtility.NETWORKJudge together with this adapter's handler.
	 */
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if (request.getId() != 256) {
			AppUtility.DialogClose();
			if (mydialog != null && mydialog.isShowing()) {
				mydialog.cancel();
			}
		}
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(thisActivity, request);
			} catch (Exception e) {
				e.printStackTrace();
			}

			switch (request.getId()) {
			case 235:
				// For a like reply, the server message is always shown as a toast. The row changes
				// only when the returned status is true.
				if (SETJSON.thepraise != null) {
					ToastUtil.showToast(thisActivity, SETJSON.thepraise.getMsg());
					if (SETJSON.thepraise.getStatus()) {
						// A cancel sets is_praise to "1" and a like sets it to "2". In both cases
						// the liker list is replaced with the server's list when the post has one,
						// and the list is then redrawn.
						if ("cancel_praise".equals(StrPraise)) {
							if (data.get(index).getPraise_user() != null)
							data.get(index).getPraise_user().setList(SETJSON.thepraise.getData().getList());
							data.get(index).setIs_praise("1");
						}
						if ("praise".equals(StrPraise)) {
							if (data.get(index).getPraise_user() != null)
							data.get(index).getPraise_user().setList(SETJSON.thepraise.getData().getList());
							data.get(index).setIs_praise("2");
						}
						CricleoffriendsAdapter.this.notifyDataSetChanged();
					}

				}
				break;
			default:
				break;
			}
		} else {
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
					LoadDataHandler, thisActivity, false, true, null);
		}
	}
	
	/**
	 * The dialog is created once, on first use, and shown only if it is not already showing, so
	 * repeated taps reuse a single dialog.
	 */
	private void MyDialog() {
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(thisActivity);
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}
	}

}
