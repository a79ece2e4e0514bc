/*
 * Binds a post's detail screen in a list: row 0 shows the post body, its praise avatars and its
 * praise and contact buttons, and the other rows show voice replies or text, image and video
 * replies, each with up to five comments. Each row is inflated by view type in CircleoffriendsView
 * and rebuilt in getView through a ViewHolder. Network actions (praise or unpraise, delete a
 * reply, submit a contact) run through MyTask with LoadDataHandler, and their results return to
 * UIRefresh, which picks the handling by request id. State shared across these steps is kept in
 * fields: location holds the post id being deleted, StrPraise the last praise action, tvheart the
 * clicked heart, and dialog the contact dialog. Voice rows work with the host
 * CircleoffriendsContentActivity's playMsgId and VoicePlayClickListenerQA's static player state to
 * show a countdown.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import ThreeHuanCun.MyBitmapUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.solvelix.bean.CircleoffriendsUserInfo;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.Pic;
import com.solvelix.bean.PostContent;
import com.solvelix.bean.Post_list;
import com.solvelix.bean.PraiseUserItem;
import com.solvelix.koreacosmetic.Activity.BrowserActivity;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.Activity.PushMessageReceiver;
import com.solvelix.koreacosmetic.Activity.Tieba.PlayMediaInWebView;
import com.solvelix.koreacosmetic.Activity.Tieba.TiebaSlideActivity;
import com.solvelix.koreacosmetic.Activity.Tieba.VideoViewActivity;
import com.solvelix.koreacosmetic.System.VoicePlayClickListenerQA;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ConvertDataFormat;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Implements HandlerCallback so that LoadDataHandler, which is built around this adapter, can pass
 * finished requests back to UIRefresh.
 */
public class CircleoffriendsContentAdapter extends BaseAdapter implements
		HandlerCallback{
	/**
	 * Loads images into the dynamically added image views, the hyperlink thumbnail and the video
	 * thumbnails; avatars use avatarimageloader instead.
	 */
	private MyBitmapUtils myBitmapUtils ;
	public Handler handler;
	private AlertDialog DeleAlbumDialog;
	private Dialog logindialog;
	TextView oldvideoText;
	/**
	 * Only one countdown runs at a time: handleVoiceMessage cancels the old one before it starts a
	 * new one for the row that is playing.
	 */
	public MyCount mycound = null;
	/**
	 * Seconds left for MyThread. It is shared by every MyThread instance and counts down one per
	 * tick.
	 */
	int timenum = 0;
	private TextView tvheart;
	Activity thisActivity;
	private Dialog mydialog;
	List<Post_list> data;
	private String blog_id;
	private String location;
	/**
	 * Set to "praise" or "cancel_praise" when the heart is tapped, so UIRefresh knows which state
	 * to store once request 235 returns.
	 */
	private String StrPraise;
	private boolean Is_tieba;
	String cansave;
	/**
	 * Static map from row index to false, built in init for each row that exists when the adapter
	 * is created; rows added later get no entry.
	 */
	public static Map<Integer, Boolean> isChecked;
	RoundImageLoader avatarimageloader;
	NetWorkImage imageloader;
	private List<String> Listpics;
	/**
	 * Built with this adapter as its callback; every MyTask in this class executes with it, so
	 * replies reach UIRefresh.
	 */
	private HandlerCustom LoadDataHandler;
	
	
	/** 
	* @param act            活动
	* @param listdata		数据列表
	* @param blog_id        帖子id
	* @param istieba		是否是贴吧
	* @param listpics		图片地址列表
	* @param can_save		为"1"时图片不可保存
	*/ 
	public CircleoffriendsContentAdapter(Activity act, List<Post_list> listdata, String blog_id,  boolean istieba,List<String> listpics,String can_save) {
		thisActivity = act;
		data = listdata;
		this.blog_id = blog_id;
		cansave=can_save;
		avatarimageloader = new RoundImageLoader(thisActivity);
		imageloader = new NetWorkImage(thisActivity);
		LoadDataHandler = new HandlerCustom(this);
		Is_tieba = istieba;
		Listpics=listpics;
		myBitmapUtils = new MyBitmapUtils();
		// init has to run after data is assigned, because it loops over data.size().
		init();
	}

	 /**
	 * 清除图片内存缓存
	 */
	public void ClearMemoryCache() {
		avatarimageloader.imageLoader.clearMemoryCache();
		imageloader.imageLoader.clearMemoryCache();
	}

	

	/**
	 * Counts down the remaining voice playback time on a row's length label. millisInFuture is the
	 * time still left to play, and alltime is the full length in seconds that is shown again when
	 * the count ends.
	 */
	public class MyCount extends CountDownTimer {
		TextView tvtime;
		int alltime;

		public MyCount(long millisInFuture, long countDownInterval,
				TextView text, int time) {
			super(millisInFuture, countDownInterval);
			tvtime = text;
			alltime = time;
		}

		@Override
		public void onFinish() {
			tvtime.setText(ConvertDataFormat.ConvertMitToString(alltime));
		}

		/**
		 * Shows the seconds left only while the label's tag is the same object as the activity's
		 * playMsgId. If the row was recycled or a different message is playing, the label goes
		 * back to the full length.
		 */
		@Override
		public void onTick(long millisUntilFinished) {

			if (tvtime.getTag() == ((CircleoffriendsContentActivity) thisActivity).playMsgId) {
				tvtime.setText(ConvertDataFormat
						.ConvertMitToString((int) (millisUntilFinished / 1000)));
			} else {
				tvtime.setText(ConvertDataFormat.ConvertMitToString(alltime));
			}

		}

	}

	// 语音进度条读秒
	public class MyThread implements Runnable {
		TextView text;
		String time;

		public MyThread(TextView textview, String strtime) {
			text = textview;
			time = strtime;
		}

		/**
		 * Runs through the handler field: while timenum is above zero it shows timenum minus one
		 * and reposts itself after 1000 ms. At zero it shows the full length parsed from time and
		 * stops. A null or empty time, or a null handler, does nothing.
		 */
		public void run() {
			if (time != null && !time.equals("")) {
				if (handler != null) {
					if (timenum > 0) {
						timenum = timenum - 1;
						text.setText(ConvertDataFormat
								.ConvertMitToString(timenum));
						handler.postDelayed(this, 1000); // 延时1s
					} else {
						text.setText(ConvertDataFormat.ConvertMitToString(Integer.parseInt(time)));
						handler.removeCallbacks(this);
					}
				}
			}
		}
	}

	/**
	 * Marks every current row index as unchecked. For example, three rows give {0=false, 1=false,
	 * 2=false}.
	 */
	private void init() {
		isChecked = new HashMap<Integer, Boolean>();
		for (int i = 0; i < data.size(); i++) {
			isChecked.put(i, false);
		}
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself rather than the Post_list. Callers that need the row data index
	 * data directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView avatar;
		TextView avatar_text;
		TextView title;
		TextView vip;
		TextView lv;
		TextView mood;
		TextView foor;
		View foor_linear;
		TextView time;
		TextView heart;
		LinearLayout container_status_btn;
		LinearLayout hyperlinks_lines;
		ImageView hyperlinks_thumbs;
		TextView hyperlinks_title;
		// 语音消息部分
		LinearLayout content;
		ImageView iv;
		View iv_rel;
		ProgressBar pb;
		ImageView staus_iv;
		TextView message;
		LinearLayout message_linear;
		TextView message_text;
		TextView dell;
		LinearLayout praise_linear;
		View praise_linear_linear;
		ImageView playBtn;
		TextView timeLength;
		TextView size;
		ImageView iv_avatar;
		ImageView iv_read_status;
		TextView addweixi;
	}
	
	 //共3种View类型：0头部详情，1语音，2回复内容
		@Override
		public int getViewTypeCount() {
			return 3;
		}

		//第一项为详情，其余按首个内容类型区分语音与普通回复
		@Override
		public int getItemViewType(int position) {
			// Row 0 is always the post detail. Any other row is voice (type 1) when its first
			// content item has type "3"; otherwise it is a plain reply (type 2), and that includes
			// rows with null or empty content.
			if(position==0){
				return 0;
			}else{
				List<PostContent> pc = data.get(position).getPost_content();
				return pc!=null&&pc.size()>0&&"3".equals(pc.get(0).getType())?1:2;
			}
			
		}

		/**
		 * Picks the layout for a view type from getItemViewType. A type other than 0 or 1 falls
		 * through to the reply layout.
		 */
		private View CircleoffriendView(int type){
			View view = null;
			LayoutInflater inflater = (LayoutInflater) thisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			switch (type) {
			case 0:
				view = inflater.inflate(R.layout.my_cricleoffriends_content_head_item, null);
				break;
			case 1:
				view = inflater.inflate(R.layout.my_cricleoffriends_content_voice_item, null);
				break;
			default:
				view = inflater.inflate(R.layout.my_cricleoffriends_content_content_item, null);
				break;
			}
			return view;
		}
		
		/**
		 * 设置自适应的图片
		 * @param iv
		 * @param pic
		 */
		private void SetImageSize(ImageView iv,Pic pic){
			// The image is stretched to screen width, and its height keeps the aspect ratio. For
			// example, on a 1080 px screen a 300x200 picture first gets a height of 1080*200/300 =
			// 720. Because 300*2 = 600 is less than 1080, it is then shown at double size,
			// 600x400, instead. A width of zero or less leaves the height unchanged.
			String heightText=pic.getHeight();
			String widthText=pic.getWidth();
			DisplayMetrics dm = new DisplayMetrics(); 
			thisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
			ViewGroup.LayoutParams pare = iv.getLayoutParams(); 
			pare.width=dm.widthPixels; 
			if(StringUtils.toInt(widthText)>0){
				pare.height=pare.width *StringUtils.toInt(heightText)/StringUtils.toInt(widthText); 
			}
			if(StringUtils.toInt(widthText)>0&&(StringUtils.toInt(widthText)*2)<dm.widthPixels){
				pare.width=StringUtils.toInt(widthText)*2; 
				pare.height=StringUtils.toInt(heightText)*2; 
			}
			myBitmapUtils.disPlay(iv, pic.getContent());
		}
		
		@SuppressLint("NewApi")
		public View getView(int position, View view, ViewGroup arg2) {
		
			ViewHolder holder;
			// Only a null convertView inflates a new view. The adapter relies on the list
			// recycling views by getItemViewType, so a recycled view always has the layout and
			// holder fields of this row's type.
			if (view == null) {
				view = CircleoffriendView(getItemViewType(position));
				holder = new ViewHolder();
				holder.avatar = (ImageView) view
						.findViewById(R.id.my_cricleoffriends_contentavatar);
				holder.avatar_text = (TextView) view
						.findViewById(R.id.my_cricleoffriends_contentavatar_text);
				holder.title = (TextView) view
						.findViewById(R.id.my_cricleoffriends_contenttitle);
				holder.vip = (TextView) view
						.findViewById(R.id.my_cricleoffriends_contentvip);
				holder.lv = (TextView) view
						.findViewById(R.id.my_cricleoffriends_contentlv);
				holder.mood = (TextView) view
						.findViewById(R.id.my_cricleoffriends_contentmood);
				holder.foor = (TextView) view
						.findViewById(R.id.my_cricleoffriends_contentfloor);
				holder.foor_linear = (View)view
						.findViewById(R.id.my_cricleoffriends_contentfloor_linear);
				holder.time = (TextView) view
						.findViewById(R.id.my_cricleoffriends_content_time);
				holder.dell = (TextView) view
						.findViewById(R.id.my_cricleoffriends_dell);
				holder.addweixi=(TextView)view.findViewById(R.id.add_weixin);
				// All three layouts look up add_weixin, so every row's button opens the contact
				// dialog. Row 0 also sets its own listener again during binding.
				holder.addweixi.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AddWeChat();
					}
				});
				
				// Holder fields are filled per view type, so fields that belong to other types
				// stay null. Binding code must read only the fields of its own type.
				switch (getItemViewType(position)) {
				case 0:
					holder.content = (LinearLayout) view
							.findViewById(R.id.my_cricleoffriends_content_content);
					holder.heart = (TextView) view
							.findViewById(R.id.my_cricleoffriends_heart);
					holder.praise_linear_linear = (View) view.findViewById(R.id.my_cricleoffriendscontent_praise_linear_linear);
					holder.praise_linear = (LinearLayout) view.findViewById(R.id.my_cricleoffriends_praise_linear);
					holder.hyperlinks_lines=(LinearLayout)view.findViewById(R.id.my_cricleoffriends_hyperlinks_lines);
					holder.hyperlinks_thumbs=(ImageView)view.findViewById(R.id.my_cricleoffriends_hyperlinks_thumbs);
					holder.hyperlinks_title=(TextView)view.findViewById(R.id.my_cricleoffriends_hyperlinks_title);
					holder.addweixi=(TextView)view.findViewById(R.id.add_weixin);
					break;
				case 1:
					holder.iv_rel = view.findViewById(R.id.tieba_iv_voice_rel);
					holder.iv =(ImageView) holder.iv_rel.findViewById(R.id.tieba_iv_voice);
					holder.iv_avatar = (ImageView) view.findViewById(R.id.iv_userhead);
					holder.pb = (ProgressBar) view.findViewById(R.id.tieba_pb_sending);
					holder.iv_read_status = (ImageView) view.findViewById(R.id.tieba_iv_unread_voice);
					holder.message = (TextView) view
							.findViewById(R.id.my_cricleoffriends_message);
					holder.message_text = (TextView) view
							.findViewById(R.id.my_cricleoffriends_message_text);
					holder.message_linear = (LinearLayout) view
							.findViewById(R.id.my_cricleoffriends_message_linear);
					break;
				default:
					holder.content = (LinearLayout) view
							.findViewById(R.id.my_cricleoffriends_content_content);
					holder.message = (TextView) view
							.findViewById(R.id.my_cricleoffriends_message);
					holder.message_text = (TextView) view
							.findViewById(R.id.my_cricleoffriends_message_text);
					holder.message_linear = (LinearLayout) view
							.findViewById(R.id.my_cricleoffriends_message_linear);
					break;
				}

				// The holder is stored on the view so that recycled views skip the findViewById
				// calls.
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// 设置头像
			avatarimageloader.DisplayImage(data.get(position).getAvatar(),
					holder.avatar);
			// A new listener is attached on every bind so that the captured position matches the
			// row now shown in a recycled view.
			holder.avatar.setOnClickListener(new avatarChick(position));
			Utility.TypeText(data.get(position).getUser_desc(),
					holder.avatar_text, thisActivity);
			// 设置昵称
			holder.title.setText(data.get(position).getNickname());
			// 设置VIP
			Utility.getVip(data.get(position).getCertificate(), holder.vip,
					thisActivity);
			// 设置等级
			Utility.getLv(data.get(position).getLevel_name(), holder.lv,
					thisActivity);
			// 设置说明
			holder.mood.setText(data.get(position).getSignature());
			// 设置时间
			holder.time.setText(data.get(position).getTime());
			// 设置楼层
			if (data.get(position).getIs_op().equals("2")) {
				// 楼主红色背景
				holder.foor.setText(data.get(position).getFloor());
				// Floor number: rows whose is_op is "2" get a pink badge, and all others get a
				// blue one.
				holder.foor.setTextColor(thisActivity.getResources().getColor(
						R.color.white));
				Utility.SetDrawableBgColor(thisActivity, holder.foor_linear,
						R.color.service_title_pink, R.color.service_title_pink);
			} else {
				// 非楼主蓝色背景
				holder.foor.setText(data.get(position).getFloor());
				holder.foor.setTextColor(thisActivity.getResources().getColor(
						R.color.white));
				Utility.SetDrawableBgColor(thisActivity, holder.foor_linear,
						R.color.service_botton_blue, R.color.service_botton_blue);
			}
			// 判断是否显示删除
			if (SETJSON.circleooffriendcontent.getData().getPrivilege() != null) {
				// The delete button needs the global privilege can_del, and it is never shown on
				// row 0, the post itself. When privilege is null, the visibility is not touched.
				if (SETJSON.circleooffriendcontent.getData().getPrivilege().getCan_del()) {
					if(position!=0){
						holder.dell.setVisibility(View.VISIBLE);
						holder.dell.setOnClickListener(new OnClickListener() {
							public void onClick(final View v) {
								DeleAlbumDialog = new AlertDialog.Builder(thisActivity)
										.setTitle("注意")
										.setMessage("确定要删除此条回帖吗？")
										.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														// The post id is read from the button's tag at
														// confirm time and kept in location, so that
														// UIRefresh can find and remove that row when
														// request 257 succeeds.
														location = String.valueOf(v.getTag());
														RemoveCircleoffriendsLouceng(location);
													}
												}).setNegativeButton("否", null).create();
								DeleAlbumDialog.show();
							}
						});
					}
				} else {
					holder.dell.setVisibility(View.GONE);
				}
			}
			// The tag holds this row's post id, and the delete confirmation reads it.
			holder.dell.setTag(data.get(position).getPost_id());
			// A null content list makes row 0 show the hyperlink card instead of body items.
			final List<PostContent> content =data.get(position).getPost_content();
			switch (getItemViewType(position)) {
			case 0:
				//详情部分
				holder.content.removeAllViews();
				// The contact button is only made visible and colored on the detail row.
				holder.addweixi.setVisibility(View.VISIBLE);
				Utility.SetDrawableBgColor(thisActivity, holder.addweixi,
						R.color.weichat_greed, R.color.weichat_greed);
				holder.addweixi.setOnClickListener(new OnClickListener() {
					
					@SuppressLint("ViewHolder") 
					@Override
					public void onClick(View v) {
						AddWeChat();
					}
				});
				// Body items are added in list order by their type: 1 is text, 2 is an image and 4
				// is a video thumbnail. Other types are skipped. The container is cleared first so
				// that a recycled view does not keep the old items.
				if(content!=null){
					if (content.size() > 0) {
						holder.hyperlinks_lines.setVisibility(View.GONE);
						for (int i = 0; i < content.size(); i++) {
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							switch (StringUtils.toInt(content.get(i).getType())) {
							case 1:
								TextView text_content = new TextView(thisActivity);
								text_content.setTextDirection(View.TEXT_DIRECTION_LTR);
								// The trailing $ means this pattern only links a scheme URL that
								// runs to the end of the text. The reply rows use the same pattern
								// without $.
								Pattern mentionsPattern  = Pattern.compile("[a-zA-z]+://[^\\s]*$");
								text_content.setTextColor(thisActivity.getResources().getColor(R.color.black));
								text_content.setTextSize(14);
								text_content.setTextColor(thisActivity.getResources().getColor(R.color.textcolor_1));
								// With the auto-link mask set before setText, web URLs are turned
								// into URLSpans as the text is set. addLinks then adds matches of
								// the custom pattern and makes links clickable.
								text_content.setAutoLinkMask(Linkify.WEB_URLS);
								text_content.setText(content.get(i).getContent());
								params.setMargins(10, 5, 10, 5);
								text_content.setPadding(20, 0, 20, 0);
								text_content.setLayoutParams(params);
								Linkify.addLinks(text_content, mentionsPattern, "");
								//部分颜色
								CharSequence Uirtext =text_content.getText();
								// Each URLSpan is swapped for a MyURLSpan over the same range, so
								// link taps open BrowserActivity with no underline. clearSpans
								// runs on the copy first so that only the new spans stay.
								if (Uirtext instanceof Spannable)
								{
								    int end = text_content.length();
								    Spannable sp = (Spannable) text_content.getText();
								    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
								    SpannableStringBuilder style = new SpannableStringBuilder(Uirtext);             
								    style.clearSpans();//should clear old spans
								    for (URLSpan url : urls) 
								    {  
								        MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
								        style.setSpan(myURLSpan, sp.getSpanStart(url),sp.getSpanEnd(url),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								    }                
								    text_content.setText(style);
								}
								holder.content.setPadding(0, 0, 0, 0);
								holder.content.addView(text_content);
								break;
							case 2:
								ImageView img1 = new ImageView(thisActivity);
								// Pic carries the URL and the declared height and width, and
								// SetImageSize uses them to size the view. The image has to be
								// added to the container before SetImageSize, because SetImageSize
								// changes the view's existing LayoutParams.
								Pic pic=new Pic(content.get(i).getContent(),content.get(i).getHeight(),content.get(i).getWidth());
								holder.content.addView(img1);
								SetImageSize(img1,pic);
								img1.setOnClickListener(new ClickImagEnlargement(content.get(i).getContent()));
								break;
							case 4:
								// A video thumbnail is a FrameLayout with the image and a centered
								// 160 px wide play icon on top. An empty height or width is
								// replaced with "0" before sizing.
								FrameLayout fr = new FrameLayout(thisActivity);
								final ImageView iv = new ImageView(thisActivity);
								LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								iv.setLayoutParams(lp);
								String heightText;
								if ("".equals(content.get(i).getHeight())) {
									heightText = "0";
								} else {
									heightText = content.get(i).getHeight();
								}
								String widthText;
								if ("".equals(content.get(i).getWidth())) {
									widthText = "0";
								} else {
									widthText = content.get(i).getWidth();
								}
								iv.setOnClickListener(new ClickImagEnlargement(content.get(i).getContent()));
								String video = content.get(i).getVideo();
								String video_type = content.get(i).getVideo_type();
								// The thumbnail opens the video with its play type through
								// ClickJumpVideo.
								iv.setOnClickListener(new ClickJumpVideo(video, video_type));
								iv.setPadding(10, 10, 10, 10);
								fr.addView(iv);
								// zoom the image
								ZoomImage(iv, content.get(i).getContent(), heightText,widthText);

								final ImageView iv2 = new ImageView(thisActivity);
								FrameLayout.LayoutParams btnLytp = new FrameLayout.LayoutParams(160,LayoutParams.WRAP_CONTENT);
								btnLytp.gravity = Gravity.CENTER;
								iv2.setImageResource(R.drawable.btn_video);
								fr.addView(iv2, btnLytp);
								fr.setForegroundGravity(Gravity.CENTER);
								// The icon shows the pressed drawable on down and move, and the
								// normal one on up. The method returns false so that the touch
								// still reaches the click listener.
								iv.setOnTouchListener(new View.OnTouchListener() {
									@Override
									public boolean onTouch(View v, MotionEvent event) {
										iv2.setImageResource(R.drawable.video_check);

										if (event.getAction() == MotionEvent.ACTION_DOWN) {
											iv2.setImageResource(R.drawable.video_checked);
										} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
											iv2.setImageResource(R.drawable.video_checked);
										} else if (event.getAction() == MotionEvent.ACTION_UP) {
											iv2.setImageResource(R.drawable.video_check);
										}

										return false;
									}
								});
								iv2.setImageResource(R.drawable.video_check);

								holder.content.addView(fr);
								break;

							default:
								break;
							}
						}
					}
				}else{
					// With no body content, a hyperlink card is shown. Its thumbnail is shown only
					// when h_thumb is not null, and a tap goes through ThumeCheck.
					holder.hyperlinks_lines.setVisibility(View.VISIBLE);
					holder.hyperlinks_thumbs.setVisibility(View.GONE);
					Utility.SetDrawableBgColor(thisActivity, holder.hyperlinks_lines, R.color.white_f1, R.color.white_f1);
					if(data.get(position).getH_thumb()!=null){
						holder.hyperlinks_thumbs.setVisibility(View.VISIBLE);
						myBitmapUtils.disPlay(holder.hyperlinks_thumbs,data.get(position).getH_thumb());
					}
					holder.hyperlinks_title.setText(data.get(position).getH_title());
					holder.hyperlinks_lines.setOnClickListener(new ThumeCheck(data.get(position)));
				}
				//点赞
				holder.heart.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tapped view is kept so that UIRefresh can work with it after the
						// praise request returns.
						tvheart = (TextView) v;
						// Logged-out users get the login dialog. Otherwise is_praise "2" means
						// this user already praised, so the tap unpraises.
						if (!MyApplication.applicationContext.islogin) {
							Utility.LoginDialog(thisActivity);
						
						}else{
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
				// The heart is only bound when is_praise is present. "2" shows the red heart and
				// any other value the gray one.
				if (data.get(position).getIs_praise() != null) {
					holder.heart.setVisibility(View.VISIBLE);
					if (data.get(position).getIs_praise().equals("2")) {
						holder.heart.setVisibility(View.VISIBLE);
						Drawable drawable = thisActivity.getResources().getDrawable(
								R.drawable.base_my_heart);
						// 这一步必须要做,否则不会显示.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						holder.heart.setCompoundDrawables(drawable, null, null, null);
					} else {
						Drawable drawable = thisActivity.getResources().getDrawable(
								R.drawable.base_my_heart_gray);
						// 这一步必须要做,否则不会显示.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						holder.heart.setCompoundDrawables(drawable, null, null, null);
					}
					List<PraiseUserItem> list = data.get(position).getPraise_user() == null ? null
							: data.get(position).getPraise_user().getList();
				}
				// The list of praise avatars. It uses 45 dp squares and shows at most the number
				// that fit across the screen minus two, followed by "···" when there are more.
				if (data.get(position).getPraise_user() != null) {
					List<PraiseUserItem> praise = data.get(position).getPraise_user().getList();
					if (praise.size() > 0) {
						holder.praise_linear_linear.setVisibility(View.VISIBLE);
						holder.praise_linear.removeAllViews();
						WindowManager wm = thisActivity.getWindowManager();
						int width = wm.getDefaultDisplay().getWidth();
						// For example, if 45 dp is 135 px on a 1080 px wide screen, num is 8. Six
						// avatars are drawn, and a seventh praise adds the "···" marker.
						int num=width/Utility.dip2px(thisActivity, 45);
						for (int i = 0; i < praise.size(); i++) {
							if(i<(num-2)){
								ImageView img = new ImageView(thisActivity);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(thisActivity, 45), Utility.dip2px(thisActivity, 45));
								params.setMargins(5, 5, 5, 5);
								img.setLayoutParams(params);
								avatarimageloader.DisplayImage(praise.get(i).getAvatar(), img);
								holder.praise_linear.addView(img);
							}
							
						}
						if(praise.size()>(num-2)){
							TextView text = new TextView(thisActivity);
							text.setTextSize(18);
							text.setTextColor(thisActivity.getResources().getColor(R.color.textcolor_1));
							text.setText("···");
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							params.gravity=Gravity.CENTER;
							text.setLayoutParams(params);
							text.setGravity(Gravity.CENTER);
							holder.praise_linear.addView(text);
						}
						
						// Tapping the praise strip opens GiveThumbsUpActivity for this blog_id
						// with givetype 0.
						holder.praise_linear_linear.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								thisActivity.startActivity(new Intent(thisActivity,
										GiveThumbsUpActivity.class)
									.putExtra("blog_id", blog_id).putExtra("givetype", 0));
							}
						});
					} else {
						holder.praise_linear_linear.setVisibility(View.GONE);
					}

				}
				break;
			case 1:
				//语音部分		
				TextView tv = (TextView) view.findViewById(R.id.tieba_tv_length);
				// The floor is used both as the label's tag and as the message id. MyCount and
				// handleVoiceMessage compare them with the activity's playMsgId to find the row
				// that is playing.
				tv.setTag(data.get(position).getFloor());
				tv.setText(ConvertDataFormat.ConvertMitToString(
						StringUtils.toInt(data.get(position).getPost_content()
								.get(0).getTime())));
				// The voice item is wrapped in a send-type voice message whose file path is the
				// content string and whose length is the content time in seconds. Any exception
				// while building it skips the playback binding for this row.
				try {
					EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
					int len = StringUtils.toInt(data.get(position).getPost_content().get(0).getTime());
					message.setMsgId(data.get(position).getFloor());
					String path1 = data.get(position).getPost_content().get(0).getContent();				
					VoiceMessageBody body = new VoiceMessageBody(new File(path1), len);
					message.addBody(body);
					handleVoiceMessage(message,holder,position,view,len,tv);
				} catch (Exception e) {}
				// The reply link passes the post id and the tieba flag to
				// CircleoffriendsReplyActivity.
				holder.message.setVisibility(View.VISIBLE);
				holder.message.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						thisActivity.startActivity(new Intent(thisActivity,
								CircleoffriendsReplyActivity.class).putExtra("id",
								data.get(position).getPost_id()).putExtra("is_tieba", Is_tieba));
						
					}
				});
				if (data.get(position).getComment_user() != null) {
					List<CircleoffriendsUserInfo> message1 = data.get(position).getComment_user().getList();
					// Only the first five comments are shown, each as "name: content" with the
					// name and colon colored. For example, "Ann: hi" colors indices 0 to 4, which
					// is "Ann:".
					if (message1.size() > 0) {
						holder.message_linear.setVisibility(View.VISIBLE);
						holder.message_linear.removeAllViews();
						for (int i = 0; i < message1.size(); i++) {
							if (i < 5) {
								TextView text = new TextView(thisActivity);
								text.setTextColor(thisActivity.getResources().getColor(R.color.textcolor));
								String mess = message1.get(i).getContent();
								String name = message1.get(i).getNickname();
								String str = name + ": " + mess;
								text.setTextDirection(View.TEXT_DIRECTION_LTR);
								SpannableString msp = new SpannableString(str);
								msp.setSpan(new ForegroundColorSpan(thisActivity.getResources().getColor(R.color.service_botton_blue)), 0, name.length() + 1,
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								text.setText(msp);
								holder.message_linear.addView(text);
							}
						}
						// "" and "0" leave the more label as it is. "1" hides it, and any other
						// value shows it.
						if (!data.get(position).getComment_user().getMore().equals("") && !data.get(position).getComment_user().getMore().equals("0")) {
							if (data.get(position).getComment_user().getMore().equals("1")) {
								holder.message_text.setVisibility(View.GONE);
							} else {
								holder.message_text.setVisibility(View.VISIBLE);
							}
						}
						holder.message_linear.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								thisActivity.startActivity(new Intent(thisActivity,
										CircleoffriendsReplyActivity.class).putExtra("id",
										data.get(position).getPost_id()));
							}
						});
					} else {
						holder.message_linear.setVisibility(View.GONE);
					}
				}
				
				break;
			default:
				//回复部分
				holder.content.removeAllViews();
				// It starts hidden, and only a non-empty comment list below makes it visible
				// again.
				holder.message_linear.setVisibility(View.GONE);
				if(content!=null&&content.size()>0){
					for (int i = 0; i < content.size(); i++) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						switch (StringUtils.toInt(content.get(i).getType())) {
							case 1:
								TextView text_content = new TextView(thisActivity);
								text_content.setTextDirection(View.TEXT_DIRECTION_LTR);
								// This pattern has no $ anchor, so it can match scheme URLs
								// anywhere in the text. Unlike row 0, no auto-link mask is set
								// here.
								Pattern mentionsPattern  = Pattern.compile("[a-zA-z]+://[^\\s]*");
								text_content.setTextColor(thisActivity.getResources().getColor(R.color.black));
								text_content.setTextSize(14);
								text_content.setTextColor(thisActivity.getResources().getColor(R.color.textcolor_1));
								text_content.setText(content.get(i).getContent());
								params.setMargins(10, 5, 10, 5);
								text_content.setPadding(20, 0, 20, 0);
								text_content.setLayoutParams(params);
								Linkify.addLinks(text_content, mentionsPattern, "");
								//部分颜色
								CharSequence Uirtext =text_content.getText();
								if (Uirtext instanceof Spannable)
								{
								    int end = text_content.length();
								    Spannable sp = (Spannable) text_content.getText();
								    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
								    SpannableStringBuilder style = new SpannableStringBuilder(Uirtext);             
								    style.clearSpans();//should clear old spans
								    for (URLSpan url : urls) 
								    {  
								    	MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
								         style.setSpan(myURLSpan, sp.getSpanStart(url),
								                 sp.getSpanEnd(url),
								                 Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								    }                
								    text_content.setText(style);
								}
								holder.content.setPadding(0, 0, 0, 0);
        						holder.content.addView(text_content);
								break;
							case 2:
								ImageView img1 = new ImageView(thisActivity);
								Pic pic=new Pic(content.get(i).getContent(),content.get(i).getHeight(),content.get(i).getWidth());
								holder.content.addView(img1);
								SetImageSize(img1,pic);
								img1.setOnClickListener(new ClickImagEnlargement(content.get(i).getContent()));
								break;
							case 4:
								FrameLayout fr = new FrameLayout(thisActivity);
								final ImageView iv = new ImageView(thisActivity);
								LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								iv.setLayoutParams(lp);
								String heightText;
								if ("".equals(content.get(i).getHeight())) {
									heightText = "0";
								} else {
									heightText = content.get(i).getHeight();
								}
								String widthText;
								if ("".equals(content.get(i).getWidth())) {
									widthText = "0";
								} else {
									widthText = content.get(i).getWidth();
								}
								iv.setOnClickListener(new ClickImagEnlargement(content.get(i).getContent()));
								String video = content.get(i).getVideo();
								String video_type = content.get(i).getVideo_type();
								iv.setOnClickListener(new ClickJumpVideo(video, video_type));
								iv.setPadding(10, 10, 10, 10);
								fr.addView(iv);
								// zoom the image
								ZoomImage(iv, content.get(i).getContent(), heightText,widthText);

								final ImageView iv2 = new ImageView(thisActivity);
								FrameLayout.LayoutParams btnLytp = new FrameLayout.LayoutParams(160,LayoutParams.WRAP_CONTENT);
								btnLytp.gravity = Gravity.CENTER;
								iv2.setImageResource(R.drawable.btn_video);
								fr.addView(iv2, btnLytp);
								fr.setForegroundGravity(Gravity.CENTER);
								iv.setOnTouchListener(new View.OnTouchListener() {
									@Override
									public boolean onTouch(View v, MotionEvent event) {
										iv2.setImageResource(R.drawable.video_check);

										if (event.getAction() == MotionEvent.ACTION_DOWN) {
											iv2.setImageResource(R.drawable.video_checked);
										} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
											iv2.setImageResource(R.drawable.video_checked);
										} else if (event.getAction() == MotionEvent.ACTION_UP) {
											iv2.setImageResource(R.drawable.video_check);
										}

										return false;
									}
								});
								iv2.setImageResource(R.drawable.video_check);

								holder.content.addView(fr);
								break;

							default:
								break;
							}
					}
				}
						
				// The time is set again here, and the label is made visible, because a recycled
				// reply row may have hidden it.
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(data.get(position).getTime());
				
				// 回复数
				holder.message.setVisibility(View.VISIBLE);
				holder.message.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						thisActivity.startActivity(new Intent(thisActivity,
								CircleoffriendsReplyActivity.class).putExtra("id",
								data.get(position).getPost_id()).putExtra("is_tieba", Is_tieba));
						
					}
				});
				if (data.get(position).getComment_user() != null) {
					List<CircleoffriendsUserInfo> message1 = data.get(position).getComment_user().getList();
					if (message1.size() > 0) {
						holder.message_linear.setVisibility(View.VISIBLE);
						holder.message_linear.removeAllViews();
						for (int i = 0; i < message1.size(); i++) {
							if (i < 5) {
								TextView text = new TextView(thisActivity);
								text.setTextColor(thisActivity.getResources().getColor(R.color.textcolor));
								String mess = message1.get(i).getContent();
								String name = message1.get(i).getNickname();
								// Only the displayed text uses the trimmed name. The colored span
								// length comes from the untrimmed name.
								String name1 = name.trim();
								String str = name1 + ": " + mess;
								text.setTextDirection(View.TEXT_DIRECTION_LTR);
								SpannableString msp = new SpannableString(str);
								msp.setSpan(new ForegroundColorSpan(thisActivity.getResources().getColor(R.color.service_botton_blue)), 0, name.length() + 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								text.setText(msp);
								holder.message_linear.addView(text);
							}
						}
						if (!data.get(position).getComment_user().getMore().equals("") && !data.get(position).getComment_user().getMore().equals("0")) {
							if (data.get(position).getComment_user().getMore().equals("1")) {
								holder.message_text.setVisibility(View.GONE);
							} else {
								holder.message_text.setVisibility(View.VISIBLE);
							}
						}
						holder.message_linear.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								thisActivity.startActivity(new Intent(thisActivity,
										CircleoffriendsReplyActivity.class).putExtra("id",
										data.get(position).getPost_id()));
							}
						});
					} else {
						holder.message_linear.setVisibility(View.GONE);
					}
				}
				break;
				

			}
			return view;
		}

		
	/**
	 * Opens DetailsActivity for the row's user unless avatar_click is "1". A null avatar_click
	 * also opens it.
	 */
	private class avatarChick implements OnClickListener {
		int position;

		public avatarChick(int num) {
			position = num;
		}

		public void onClick(View v) {
			if (data.get(position).getAvatar_click() == null) {
				thisActivity.startActivity(new Intent(thisActivity,
						DetailsActivity.class).putExtra("user_id",data.get(position).getUser_id()));
			} else if (!data.get(position).getAvatar_click().equals("1")) {

				thisActivity.startActivity(new Intent(thisActivity,
						DetailsActivity.class).putExtra("user_id",data.get(position).getUser_id()));
			}
		}
	}

	// 点赞或取消点赞
	private void AddOrRemovePraise(String a) {
		// The loading dialog is shown until UIRefresh closes it for the response.
		MyDialog();
		MyTask mTask = new MyTask();
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("dosubmit", "1");
		// The action name a ("praise" or "cancel_praise") goes into the query. The form body
		// carries dosubmit=1 and blog_id, and the request id 235 sends the result to the praise
		// branch of UIRefresh.
		String strpost = "&dosubmit=1&blog_id=" + blog_id;
		mTask.SetPostData(strpost);
		mTask.request.setId(235);
		String Url = "https://app.example/?m=app&c=blog&a="+a+AppUtility.NTEPARAMETER(thisActivity);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, thisActivity);
	}

	// 删除楼层
	private void RemoveCircleoffriendsLouceng(String post_id) {
		MyDialog();
		MyTask mTask = new MyTask();
		// Sends request 257 with the post id as form data. Tieba posts use the bar route.
		String strpost = "&post_id=" + post_id;
		mTask.SetPostData(strpost);
		mTask.request.setId(257);
		String Url = "https://app.example/?m=app&c=blog&a=post_del"
				+ AppUtility.NTEPARAMETER(thisActivity);
		if (Is_tieba) {
			Url = "https://app.example/?m=app&c=blog&a=post_del&route_m=bar"
					+ AppUtility.NTEPARAMETER(thisActivity);
		}
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, thisActivity);
	}

	/**
	 * Every request id except 256 closes the loading dialogs first. A successful request is parsed
	 * by SETJSON, and its result is read from the shared SETJSON fields; a failed one goes to
	 * NETWORKJudge.
	 */
	public void UIRefresh(HttpRequestInfo request) {
		if (request.getId() != 256) {
			AppUtility.DialogClose();
			if (mydialog != null && mydialog.isShowing()) {
				mydialog.cancel();
			}
		}
		if (request.isOpStatus()) {
			try {
				// Parse errors are only logged. The branches below then see whatever SETJSON
				// holds, and they return early when that is null.
				SETJSON.JSONResolveNew(thisActivity, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Contact submitted: shows the server message, and on success closes the contact
			// dialog opened by AddWeChat.
			if (request.getId() == 290) {
				if (SETJSON.basebean==null) {
					return;
				} else {
					ToastUtil.showToast(thisActivity, SETJSON.basebean.getMsg());
					if (SETJSON.basebean.getStatus()) {
						if ((dialog != null && dialog.isShowing())) {
							dialog.cancel();
						}
					}
				}
		}
			if (request.getId() == 257) {
				if (SETJSON.basebean==null) {
					return;
				} else {
					ToastUtil.showToast(thisActivity, SETJSON.basebean.getMsg());
					if (SETJSON.basebean.getStatus()) {
						// Looks up the row by the post id kept in location, because positions may
						// have shifted since the dialog opened. Nothing is removed if no row
						// matches.
						if (GetLocationByPostId(location) != -1) {
							data.remove(GetLocationByPostId(location));
							this.notifyDataSetChanged();
						}
					}
				}
		}
			// Praise result: the returned praise list replaces row 0's list. is_praise becomes "1"
			// after a cancel and "2" after a praise, which picks the heart icon when the row is
			// bound again.
			if (request.getId() == 235) {
				if (SETJSON.thepraise==null) {
					return;
				} else {

								ToastUtil.showToast(thisActivity,
										SETJSON.thepraise.getMsg());

								if (SETJSON.thepraise.getStatus()) {
									if ("cancel_praise".equals(StrPraise)) {
										data.get(0)
												.getPraise_user()
												.setList(
														SETJSON.thepraise
																.getData()
																.getList());
										data.get(0).setIs_praise("1");
									}
									if ("praise".equals(StrPraise)) {
										tvheart.setVisibility(View.VISIBLE);
										data.get(0)
												.getPraise_user()
												.setList(
														SETJSON.thepraise
																.getData()
																.getList());
										data.get(0).setIs_praise("2");

									}
									// The list is refreshed so that row 0 is bound again with the
									// new heart and praise avatars.
									this.notifyDataSetChanged();
								}
						}
			}
		} else {
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
					LoadDataHandler, thisActivity, false, true, null);
		}
	}

	/**
	 * Linear scan that returns the first row index whose post id equals postid, or -1.
	 */
	private int GetLocationByPostId(String postid) {
		int num = -1;
		for (int i = 0; i < data.size(); i++) {
			if (postid.equals(data.get(i).getPost_id())) {
				num = i;
				break;
			}
		}
		return num;
	}

	/**
	 * UTF-8 is always supported on the Java platform, so the checked exception is only wrapped.
	 * For example, "a b&c" becomes "a+b%26c" and cannot break the form body.
	 */
	private static String encodeFormValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Creates the loading dialog once and reuses it, and shows it only if it is not already
	 * showing.
	 */
	private void MyDialog() {
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(thisActivity);
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}
	}

	/**
	 * Returns the first index in Listpics whose URL ends with strurl, or -1 if none does.
	 */
	private int getindexbyurl(String strurl) {
		int num = -1;
		for (int i = 0; i < Listpics.size(); i++) {
			if (Listpics.get(i).endsWith(strurl)) {
				num = i;
				break;
			}
		}
		return num;
	}

	/**
	 * Opens TiebaSlideActivity with a copy of every picture URL. The starting index is passed
	 * through the static TiebaSlideActivity.num, not through the intent.
	 */
	private class ClickImagEnlargement implements OnClickListener {
		private String strurl;

		public ClickImagEnlargement(String StrURl) {
			strurl = StrURl;
		}

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
			intent.setClass(thisActivity, TiebaSlideActivity.class);
			Bundle mBundle = new Bundle();
			ArrayList<String> imgdata = new ArrayList<String>();
			for (int i = 0; i < Listpics.size(); i++) {
				imgdata.add(Listpics.get(i));
			}
			mBundle.putStringArrayList("TiebarPics", imgdata);
			TiebaSlideActivity.num = getindexbyurl(strurl);
			// CanSave is false when can_save is null or "1", and true for any other value.
			if (cansave==null) {
				mBundle.putBoolean("CanSave", false);
			}else{
				mBundle.putBoolean("CanSave", "1".equals(cansave)?false:true);
			}
			intent.putExtras(mBundle);
			thisActivity.startActivity(intent);
		}
	}
	
	/* 
	* @param url         连接路径 
	* @return URL        请求是否成功  false 请求失败   true 请求成功
	*/ 
	public static boolean checkURL(String url) {
		// Any status of 400 or above, a malformed URL or an I/O error gives false. The connection
		// is always disconnected.
		boolean value = false;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() >= 400) {
				value = false;
			} else {
				value = true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return value;
	}
	
	/**
	 * Runs checkURL off the main thread. On a reachable URL it opens VideoViewActivity, and
	 * otherwise it shows a toast that the video was deleted.
	 */
	class TestURLTask extends AsyncTask<String, Integer, Boolean> {
		private String TestURL;

		TestURLTask(String Strurl) {
			TestURL = Strurl;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {
			// The URL from the constructor is used, and execute's arguments are ignored.
			return checkURL(TestURL);
		}

		@Override
		protected void onPostExecute(Boolean integer) {
			// Closes the loading dialog that ClickJumpVideo showed before it started this task.
			if (mydialog != null && mydialog.isShowing()) {
				mydialog.cancel();
			}
			if (integer) {
				Intent intent = new Intent();
				intent.setClass(thisActivity,VideoViewActivity.class);
				intent.putExtra("url", TestURL);
				thisActivity.startActivity(intent);
			} else {
				ToastUtil.showToast(thisActivity,"视频已经被删除");
			}
		}
	}

		
		/**
		 * Play type "1" checks the video URL and then plays it in the app. Type "2" plays it in
		 * PlayMediaInWebView. Any other type does nothing after the checks.
		 */
		public class ClickJumpVideo implements OnClickListener {
			private String strvideourl;
			private final String WEBVIEW = "2"; // 网页播放
			private final String VIDEOVIEW = "1"; // 客户端播放
			private String strPlaytype;

			public ClickJumpVideo(String videourl, String Playtype) {
				strvideourl = videourl;
				strPlaytype = Playtype;
			}

			// 从视频缩略图跳转播放视频的方法
			@Override
			public void onClick(View v) {
				// An empty URL or no network stops with a toast, before anything is started.
				if ("".equals(strvideourl)) {
					ToastUtil.showToast(thisActivity, "视频不存在！");
				} else if (!AppUtility.IsNetWorkAvailable(thisActivity)) {
					ToastUtil.showToast(thisActivity, "网络异常！");
				} else {
					Intent intent = new Intent();
					// Hardware acceleration is turned on for the host window before either player
					// is opened.
					thisActivity.getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
					if (strPlaytype.equals(VIDEOVIEW)) {
						MyDialog();
						TestURLTask updateTextTask = new TestURLTask(strvideourl);
						updateTextTask.execute();
					}else if (strPlaytype.equals(WEBVIEW)) {
						intent.setClass(thisActivity, PlayMediaInWebView.class);
						intent.putExtra("url", strvideourl);
						thisActivity.startActivity(intent);
					}
				}
			}
		}

		/**
		 * Fits the thumbnail to the screen width minus 20 px and keeps the aspect ratio. For
		 * example, 1080 px wide with h=400 and w=800 gives 1060x530. A width of "0" makes the
		 * integer division throw, which the empty catch absorbs, so the height is left unchanged.
		 */
		private void ZoomImage(ImageView v, String imageUrl, String heightText,
				String widthText) {
			DisplayMetrics dm = new DisplayMetrics();
			thisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			try {
				ViewGroup.LayoutParams pare = v.getLayoutParams();
				pare.width = dm.widthPixels - 20;
				pare.height = pare.width * StringUtils.toInt(heightText)
						/ StringUtils.toInt(widthText);
			} catch (Exception e) {
			}
			myBitmapUtils.disPlay(v, imageUrl);

		}

		// 语音播放
		private void handleVoiceMessage(EMMessage message, ViewHolder holder,int position, View convertView,int time,TextView tv) {
			// The play listener is attached to the voice bubble each bind, with the row's views,
			// so that playback updates the right row.
			VoiceMessageBody body = (VoiceMessageBody) message.getBody();
			tv.setText(ConvertDataFormat.ConvertMitToString(time));
			holder.iv_rel.setOnClickListener(new VoicePlayClickListenerQA(message, holder.iv,
					holder.iv_read_status, holder.pb, this, thisActivity, "",time,tv));
			// The row counts as playing only if the activity's playMsgId equals this message id
			// and the player reports that it is playing. Then the icon animates and a new MyCount
			// starts from the time left. For example, 10 s of audio at position 3500 ms gives a
			// 6500 ms countdown.
			if (((CircleoffriendsContentActivity) thisActivity).playMsgId != null&& ((CircleoffriendsContentActivity) thisActivity).playMsgId.equals(message.getMsgId()) && VoicePlayClickListenerQA.isPlaying) {
				holder.iv.setImageResource(R.anim.voice_from_icon);
				AnimationDrawable voiceAnimation = (AnimationDrawable) holder.iv.getDrawable();
				voiceAnimation.start();
				if (mycound!=null) {
					mycound.cancel();
				}
				int newtime = time*1000 - VoicePlayClickListenerQA.mediaPlayer.getCurrentPosition();
				mycound = new MyCount(newtime, 1000, tv, time);
				mycound.start();
			} else {
				// A row that is not playing shows the still icon, cancels the listener's shared
				// countdown and shows the full length again.
				holder.iv.setImageResource(R.drawable.chatfrom_voice_playing_f3);
				if (VoicePlayClickListenerQA.mc!=null) {
					VoicePlayClickListenerQA.mc.cancel();
					tv.setText(ConvertDataFormat.ConvertMitToString(time));
				}
			}

		}
		
		/**
		 * Opens the hyperlink target through PushMessageReceiver.JumpByIndex, using the row's jump
		 * type, title and ids. Fast repeat taps are ignored.
		 */
		private class ThumeCheck implements OnClickListener{
			Post_list list;
			public ThumeCheck(Post_list post_list){
				list=post_list;
			}
			@Override
			public void onClick(View v) {
				if (!Utility.isFastClick()) {
					PushMessageReceiver.thecontext = thisActivity;
					PushMessageReceiver.JumpByIndex(StringUtils.toInt(list.getJump_type()), list.getH_title(), "", "", "", list.getH_id(), "", list.getH_id_additional());
				}
			}
			
		}
		
		/**
		 * Holds the most recent contact dialog so that UIRefresh can close it when request 290
		 * succeeds.
		 */
		Dialog dialog;
		/**
		 * Builds a new dialog on each call. Closing it takes the close button, because outside
		 * touches are disabled.
		 */
		private void AddWeChat(){
				dialog = new Dialog(thisActivity, R.style.loading_dialog);
				dialog.setCanceledOnTouchOutside(false);
				LayoutInflater inflater = (LayoutInflater) thisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_addwechat, null);
				Utility.SetDrawableBgColor(thisActivity, layout.findViewById(R.id.addwechat_bg), R.color.white, R.color.gary_dd);
				final EditText edittext=(EditText)layout.findViewById(R.id.addwechat_edittext);
				Utility.SetDrawableBgColor(thisActivity, edittext, R.color.white, R.color.gray_5);
				ImageView close=(ImageView)layout.findViewById(R.id.addwechat_close);
				Button submit=(Button)layout.findViewById(R.id.addwechat_submit);
				close.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				submit.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Empty input only shows a toast. Otherwise the contact text is
						// URL-encoded and posted with blog_id as request 290.
						if (TextUtils.isEmpty(edittext.getText().toString())) {
							ToastUtil.showToast(thisActivity,"提交的微信号不能为空！");
						}else{
							MyDialog();
							MyTask mTask = new MyTask();
							String strpost = "&contact="+encodeFormValue(edittext.getText().toString())+"&blog_id=" +blog_id;
							mTask.SetPostData(strpost);
							mTask.request.setId(290);
							String Url = "https://app.example/?m=app&c=user&a=contact" + AppUtility.NTEPARAMETER(thisActivity);
							mTask.request.setUrl(Url);
							mTask.execute(Url, LoadDataHandler, thisActivity);
						}
					}
				});
				// The inflated layout is set as the window content directly, and then the dialog
				// is shown.
				dialog.getWindow().setContentView(layout);
				dialog.show();
		}
		
		
		  /**
		   * Link span for post text: it keeps the paint's link color, drops the underline and
		   * opens the URL in BrowserActivity.
		   */
		  private class MyURLSpan extends ClickableSpan {
			  
		        private String mUrl;

		        MyURLSpan(String url) {
		            mUrl = url;
		        }

		     
		        @Override
		        public void updateDrawState(TextPaint ds) {
		            super.updateDrawState(ds);
		              // The text is drawn in the paint's link color with no underline.
		              ds.setColor(ds.linkColor);
		              ds.setUnderlineText(false);
		        }
		        
		        @Override
		        public void onClick(View widget) {
		            Intent intent = new Intent(thisActivity, BrowserActivity.class);
		            intent.putExtra("url",mUrl);
		            thisActivity.startActivity(intent);
		        }
		    }

}
