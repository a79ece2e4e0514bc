/*
 * Binds forum thread records to rows of the item_tiebaframent layout for a ListView. getView
 * inflates a row or reuses one through its ViewHolder tag, then sets each part from the record at
 * that position: an image strip of up to three post pictures for type "2", reply count and last
 * replier, nickname and title, top and elite badges, avatar, and a level or certificate badge.
 * Post pictures pass through getImgurl and ZoomImage, which size each ImageView from the screen
 * width and the post's height and width strings before handing the URL to MyBitmapUtils. The
 * adapter keeps a reference to the caller's list, not a copy, so items added to that list appear
 * after notifyDataSetChanged.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import ThreeHuanCun.MyBitmapUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.TiebaListDataThreadList;
import com.solvelix.bean.TiebaListPosts;
import com.solvelix.koreacosmetic.My.DetailsActivity;
import com.solvelix.utility.StringUtils;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TiebaListAdapter extends BaseAdapter {

	/**
	 * Each adapter keeps its own inflater and activity, used by its getView and click listeners.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Rows are read from this list by position. getView returns convertView untouched when it is
	 * null.
	 */
	private ArrayList<TiebaListDataThreadList> data;
	public RoundImageLoader imageavatarLoader;
	private HashMap<String,String> Isheight = new HashMap<String, String>();
	public NetWorkImage imageLoader;
	public MyBitmapUtils myBitmapUtils;
	private Activity activity;

	/**
	 * Each new adapter builds its own bitmap, network and round-image loaders. The fragment makes
	 * a new adapter on every first load and every refresh.
	 */
	public TiebaListAdapter(Activity activity,
			ArrayList<TiebaListDataThreadList> tiebaData) {
		this.activity = activity;
		this.data = tiebaData;
		myBitmapUtils = new MyBitmapUtils();
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new NetWorkImage(activity);
		imageavatarLoader =new RoundImageLoader(activity);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself as an Integer rather than the record, so callers read the list
		// by position themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (data != null) {
			// Child views are looked up once per inflated row and kept in the row's tag. Reused
			// rows skip the findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.item_tiebaframent, null);
				holder.item_image_linear=(LinearLayout) convertView.findViewById(R.id.item_image_linear);
				holder.item_image=(ImageView)convertView.findViewById(R.id.item_image);
				holder.item_image_mid=(ImageView)convertView.findViewById(R.id.item_image_mid);
				holder.item_image_right=(ImageView)convertView.findViewById(R.id.item_image_right);
				holder.item_title=(TextView)convertView.findViewById(R.id.item_title);
				holder.item_username=(TextView)convertView.findViewById(R.id.item_username);
				holder.item_usernumber=(TextView)convertView.findViewById(R.id.item_usernumber);
				holder.item_avatar=(ImageView)convertView.findViewById(R.id.item_avatar);
				holder.item_title_top=(TextView)convertView.findViewById(R.id.item_title_top);
				holder.item_title_essence=(TextView)convertView.findViewById(R.id.item_title_essence);
				holder.item_lv=(TextView)convertView.findViewById(R.id.item_level);
				holder.item_lasteruser=(TextView)convertView.findViewById(R.id.item_lasteruser);
				holder.img_lines=(View)convertView.findViewById(R.id.img_lines);
				holder.img_lines_right=(View)convertView.findViewById(R.id.img_lines_right);
				holder.item_bg=(ImageView)convertView.findViewById(R.id.item_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Counts above 3 show the first three images. A count of 0 hides the image strip.
			if(data.get(position).getType().equals("2")){
				holder.item_image_linear.setVisibility(View.VISIBLE);
				// Both dividers are hidden first and then turned back on only by the cases that
				// need them, because a recycled row may still show another record's dividers.
				holder.img_lines.setVisibility(View.GONE);
				holder.img_lines_right.setVisibility(View.GONE);
				switch (Math.min(data.get(position).getPosts().size(), 3)) {
				case 0:
					holder.item_image_linear.setVisibility(View.GONE);
					break;
				case 1:
					holder.item_image_mid.setVisibility(View.GONE);
					holder.item_image_right.setVisibility(View.GONE);
					holder.item_image.setVisibility(View.VISIBLE);
					getImgurl(data.get(position).getPosts(),holder.item_image,0);
					break;
				// With two posts, the left and middle images load posts 0 and 1, and only the left
				// divider is shown. For example, a record with five posts takes case 3 and loads
				// posts 0, 1 and 2.
				case 2:
					holder.item_image_mid.setVisibility(View.VISIBLE);	
					holder.item_image.setVisibility(View.VISIBLE);
					holder.item_image_right.setVisibility(View.GONE);
					getImgurl(data.get(position).getPosts(),holder.item_image,0);
					getImgurl(data.get(position).getPosts(),holder.item_image_mid,1);
					holder.img_lines.setVisibility(View.VISIBLE);
					break;
				case 3:
					holder.item_image_mid.setVisibility(View.VISIBLE);	
					holder.item_image.setVisibility(View.VISIBLE);
					holder.item_image_right.setVisibility(View.VISIBLE);
					getImgurl(data.get(position).getPosts(),holder.item_image,0);
					getImgurl(data.get(position).getPosts(),holder.item_image_mid,1);
					getImgurl(data.get(position).getPosts(),holder.item_image_right,2);
					holder.img_lines.setVisibility(View.VISIBLE);
					holder.img_lines_right.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			}
			// A new listener is built on every bind and captures this position, so a recycled row
			// opens the user page of its current record and not of an earlier one.
			View.OnClickListener clickJumpUserCenter=new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity,DetailsActivity.class).putExtra("user_id", data.get(position).getUser_id()));
					
				}
			};
			holder.item_avatar.setOnClickListener(clickJumpUserCenter);
			holder.item_username.setOnClickListener(clickJumpUserCenter);
			// Type "1" hides the whole image strip and both dividers. Types other than "1" and "2"
			// change none of these views.
			if(data.get(position).getType().equals("1")){
				holder.img_lines.setVisibility(View.GONE);
				holder.img_lines_right.setVisibility(View.GONE);
				holder.item_image_linear.setVisibility(View.GONE);
				data.get(position).getPosts().size();
			}
			//回帖数
			if(data.get(position).getPost_num()!=null){
				// A count of "0" or null hides both reply labels. Otherwise the count gets a
				// suffix and the last replier's name is cut to its first five characters, so
				// "abcdefgh" shows as "abcde".
				if(!data.get(position).getPost_num().equals("0")){
					holder.item_usernumber.setVisibility(View.VISIBLE);
					holder.item_lasteruser.setVisibility(View.VISIBLE);
					getText(data.get(position).getPost_num()+"次参与", holder.item_usernumber);
					String str=data.get(position).getLast_replyer();
					if(str.length()>5){
						str=str.substring(0, 5);
					}
					getText("跟贴:"+str, holder.item_lasteruser);
					
				}else{
					holder.item_usernumber.setVisibility(View.GONE);
					holder.item_lasteruser.setVisibility(View.GONE);
				}
			}else{
				holder.item_usernumber.setVisibility(View.GONE);
				holder.item_lasteruser.setVisibility(View.GONE);
			}
			//顶端名字
			getText(data.get(position).getNickname(), holder.item_username);
			// Both branches write the title, so a reused row never keeps an earlier record's
			// title.
			if(!data.get(position).getTitle().equals("")){
				getText(data.get(position).getTitle(), holder.item_title);
			}else{
				getText("", holder.item_title);
			}

			//置顶和精华
			if(data.get(position).getIs_top().equals("2")&&data.get(position).getIs_elite().equals("2")){
				holder.item_title_top.setVisibility(View.VISIBLE);
				holder.item_title_essence.setVisibility(View.VISIBLE);
			}else if(data.get(position).getIs_top().equals("2")&&!data.get(position).getIs_elite().equals("2")){ 
				holder.item_title_top.setVisibility(View.VISIBLE);
				holder.item_title_essence.setVisibility(View.GONE);
			}else if(!data.get(position).getIs_top().equals("2")&&data.get(position).getIs_elite().equals("2")){
				holder.item_title_essence.setVisibility(View.VISIBLE);
				holder.item_title_top.setVisibility(View.GONE);
			}else{
				holder.item_title_essence.setVisibility(View.GONE);
				holder.item_title_top.setVisibility(View.GONE);
			}
			//头像显示
			if(data.get(position).getAvatar()!=null&&!data.get(position).getAvatar().equals("")){
				imageavatarLoader.DisplayImage(data.get(position).getAvatar(), holder.item_avatar);
			}else{
				holder.item_avatar.setImageDrawable(null);
			}
			//等级显示
			if (data.get(position).getIs_offical()!=null) {
				holder.item_lv.setVisibility(View.VISIBLE);
				IsOffice(data.get(position).getCertificate_name(),data.get(position).getLevel(),holder.item_lv,activity);
			}else{
				holder.item_lv.setVisibility(View.GONE);
			}
			IsGingerbread(holder.item_bg);
		}
		return convertView;
	}

	/**
	 * Reads the post at index position, 0 to 2 here. An empty content string skips loading, which
	 * leaves whatever image and size the view already had.
	 */
	private void getImgurl(ArrayList<TiebaListPosts> arrayList,ImageView v,int position) {
		String Tiebacontent = arrayList.get(position).getContent();
		String tiebacontentheight=arrayList.get(position).getHeight();
		String tiebacontentwidth=arrayList.get(position).getWidth();
		if (!Tiebacontent.equals("")) {
			ZoomImage(v, Tiebacontent, tiebacontentheight, tiebacontentwidth);
		}
	}
	/**
	 * A picture taller than wide gets a third of (screen width − 20) px with a 4:3 height. A 1080
	 * px screen gives 1060/3 = 353 wide and 353*4/3 = 470 high. Any other picture, including a
	 * square one, takes the full 1060 px width and keeps its own height-to-width ratio, so 800x600
	 * becomes 1060x795. The layout params object is changed in place. An exception from parsing
	 * the sizes is caught, and then the image is not loaded.
	 */
	private void ZoomImage(ImageView v,String Tiebacontent,String tiebacontentheight,String tiebacontentwidth){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		try {
			if (StringUtils.toInt(tiebacontentheight)>StringUtils.toInt(tiebacontentwidth)) {
				if (!Tiebacontent.equals("")) {
					ViewGroup.LayoutParams pare = v.getLayoutParams();
					pare.width= (dm.widthPixels-20)/3;
					pare.height=pare.width*4/3;
					myBitmapUtils.disPlay(v,
							Tiebacontent);	
				}
			}else {
				if (!Tiebacontent.equals("")) {
					ViewGroup.LayoutParams pare = v.getLayoutParams();
					pare.width= (dm.widthPixels-20);
					float heightValue=StringUtils.toInt(tiebacontentheight);
					float widthValue=StringUtils.toInt(tiebacontentwidth);
					float bili=heightValue/widthValue;
					pare.height=(int)(pare.width*bili);
					myBitmapUtils.disPlay(v,
							Tiebacontent);	
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * A null value leaves the text unchanged. A non-null value must be a String or the cast throws
	 * ClassCastException.
	 */
	private void getText(Object v, TextView txt) {
		if (v!=null) {
			txt.setText((String) v); 
		}
	}
	//等级
	@SuppressWarnings("deprecation")
	public static void getLV(int lv,TextView v,Context con){
		// Shows "Lv" followed by the number, so 7 gives "Lv7", on the level background with 5 dp
		// of padding on each side.
		v.setBackgroundResource(R.drawable.bg_lv1_roundede_10);
		v.setText("Lv"+lv);
		v.setPadding(dip2px(con, 5), 0,dip2px(con, 5), 0);
	}
	/**
	 * Multiplies by the screen density and adds 0.5 so the int cast rounds to nearest. 5 dp at
	 * density 1.5 gives 7.5 + 0.5 = 8 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	//是否是官方
	public static void IsOffice(String certificateName,String level,TextView view,Context con){
		if (!certificateName.equals("")) {
			if (certificateName.equals("官")) {
				view.setBackgroundResource(R.drawable.bg_office_roundede_10);	
			}else if (certificateName.equals("认")) {
				view.setBackgroundResource(R.drawable.bg_renzhegn_roundede_10);	
			}else if (certificateName.equals("宣")) {
				view.setBackgroundResource(R.drawable.bg_xuanchuan_roundede_10);	
			}else if (certificateName.equals("专")) {
				view.setBackgroundResource(R.drawable.bg_zhuanjia_roundede_10);	
			}else{
				view.setBackgroundResource(R.drawable.bg_zhuanjia_roundede_10);	
			}
			view.setText(certificateName);
			view.setPadding(dip2px(con, 5), 0,dip2px(con, 5), 0);
			
		}else{
			int lv = 0;
			try {
				lv = StringUtils.toInt(level);
			} catch (Exception e) {
			}
			getLV(lv, view, con);
		}
	}
	//API 11 以下隐藏背景层
	private void IsGingerbread(View v){
		// Only hides. No code path sets the background view back to visible on newer versions.
		if (Build.VERSION.SDK_INT<11) {
			v.setVisibility(View.GONE);	
		}
	}
	/**
	 * Holds the child views of one inflated row, stored as that row's tag so they are found only
	 * once.
	 */
	static class ViewHolder {
		private ImageView item_image,item_image_mid,item_image_right,item_avatar,item_image_lines,item_bg;
		private TextView item_title,item_username,item_usernumber,item_title_top,item_title_essence,item_lv,item_lasteruser;
		private LinearLayout item_image_linear;
		private FrameLayout item_frame;
		private View img_lines,img_lines_right;
	}
}
