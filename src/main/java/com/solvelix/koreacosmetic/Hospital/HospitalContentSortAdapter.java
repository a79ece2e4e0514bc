/*
 * Renders hospital offer rows and lets the user buy, contact or delete an offer. getView fills
 * each recycled row from a Blog_list item. IsMy chooses between a purchase view (place limit plus
 * a buy button) and an owner view (expiry date plus a contact button). The delete panel's
 * visibility per row comes from the static isSelected map, which each constructor replaces. A
 * delete click stores the row in the static index and posts request 270 through DelCoupon. The
 * reply arrives in UIRefresh, which closes the loading dialog and, on success, removes data[index]
 * and redraws the list.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.GridViewForListView;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.Pic;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.CricleoffriendsGridViewAdapter;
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

/**
 * 
 * 医院优惠加载适配器
 * */
public class HospitalContentSortAdapter extends BaseAdapter implements HandlerCallback {
	Activity ThisActivity;
	List<Blog_list> data;
	private boolean  details;
	/**
	 * 
	 * true 时显示有效期和联系方式按钮，false 时显示名额和购买按钮
	 * */
	private boolean IsMy;
	/**
	 * 医院类型
	 * 1  显示联系方式按钮
	 * 其他 隐藏联系方式按钮
	*/
	private String Htype;
	/**
	 * The round loader draws avatars; the plain loader draws single offer pictures sized by
	 * SetImageSize.
	 */
	NetWorkImage imageloader;
	RoundImageLoader avatarimageloader;
	private Dialog loading;
	 /**
	  * Replaced with a new grid adapter every time a multi-picture row is bound.
	  */
	 CricleoffriendsGridViewAdapter Adapter;
	 /**
	  * The handler calls back into this adapter, so every network reply ends up in UIRefresh.
	  */
	 private HandlerCustom LoadDataHandler;
	/**
	 * Each construction replaces the static isSelected map, so all instances share the newest map,
	 * and its keys match only this list's size at construction time.
	 */
	public HospitalContentSortAdapter(Activity act,List<Blog_list> list,boolean boole,String t,boolean Viewdetails){
		ThisActivity=act;
		avatarimageloader=new RoundImageLoader(ThisActivity);
		imageloader=new NetWorkImage(ThisActivity);
		LoadDataHandler=new HandlerCustom(this); 
		data=list;
		isSelected=new HashMap<Integer, Integer>();
		IsMy=boole;
		this.details=Viewdetails;
		this.Htype=t;
		initDate();
	}
	/**
	 * 
	 * 初始化设置删除按钮都为隐藏
	 * */
	private void initDate() {
		// Puts View.GONE for every index from 0 to size-1, so delete panels start hidden; an empty
		// list leaves the map empty.
		for (int i = 0; i < data.size(); i++) {
			getIsSelected().put(i, View.GONE);
		}
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Blog_list item.
		return position;
	}	
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Views are inflated only once per recycled row; later calls reuse the holder stored in
		// the tag.
		if (convertView==null) {
			LayoutInflater Infalter=(LayoutInflater) ThisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=Infalter.inflate(R.layout.hospital_content_preferential_item, null);
			holder=new ViewHolder();
			holder.linear=(LinearLayout) convertView.findViewById(R.id.hospital_sort_linear);
			holder.avatar=(ImageView) convertView.findViewById(R.id.hospital_sort_avatar);
			holder.avatar_text=(TextView) convertView.findViewById(R.id.hospital_sort_avatar_text);
			holder.project=(TextView) convertView.findViewById(R.id.hospital_sort_project);
			holder.vip=(TextView) convertView.findViewById(R.id.hospital_sort_vip);
			holder.price=(TextView) convertView.findViewById(R.id.hospital_sort_price);
			holder.originalprice=(TextView) convertView.findViewById(R.id.hospital_sort_originalprice);
			holder.fulltext=(TextView) convertView.findViewById(R.id.hospital_sort_fulltext);
			holder.content=(TextView) convertView.findViewById(R.id.hospital_sort_content);
			holder.imagelinear=(LinearLayout) convertView.findViewById(R.id.hospital_sort_img_linear);
			holder.imagegridview=(GridViewForListView) convertView.findViewById(R.id.hospital_sort_gridview);
			holder.left_img=(ImageView) convertView.findViewById(R.id.hospital_sort_left_img);
			holder.right_img=(ImageView) convertView.findViewById(R.id.hospital_sort_right_img);
			holder.img_text=(TextView) convertView.findViewById(R.id.hospital_sort_img_text);
			holder.places=(TextView) convertView.findViewById(R.id.hospital_sort_places);
			holder.purchase=(Button) convertView.findViewById(R.id.hospital_sort_purchase);
			holder.examine=(TextView) convertView.findViewById(R.id.hospital_sort_examine);
			holder.dell=(LinearLayout) convertView.findViewById(R.id.my_sort_dell);
			holder.item_new=(TextView) convertView.findViewById(R.id.hospital_sort_new);
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder) convertView.getTag();
		}
		// Even rows get white and odd rows get the lighter shade, giving alternating stripes.
		if (position%2==0) {
			holder.linear.setBackgroundResource(R.color.white);
		}
		else
		{
			holder.linear.setBackgroundResource(R.color.white_f8);
		}
		// Both branches load the avatar and hide the same two labels, so IsMy has no effect here.
		if (!IsMy) {
			//不是自己的
			avatarimageloader.DisplayImage(data.get(position).getAvatar(), holder.avatar);
			holder.avatar_text.setVisibility(View.GONE);
			holder.vip.setVisibility(View.GONE);
		}
		else
		{
			//是自己的
			avatarimageloader.DisplayImage(data.get(position).getAvatar(), holder.avatar);
			holder.avatar_text.setVisibility(View.GONE);
			holder.vip.setVisibility(View.GONE);
		}
		holder.project.setText(data.get(position).getPl_name());
	
		// The offset is the price length plus the four spaces, which is where the second value
		// starts; for a price "120" the offset is 7.
		holder.price.setText(Utility.DellLinesStringText(ThisActivity, data.get(position).getPrice().length()+4, data.get(position).getPrice()+"    "+data.get(position).getOriginal_price()));
		holder.originalprice.setText(Utility.DellLinesStringText(ThisActivity, data.get(position).getAdditional_price().length()+4, data.get(position).getAdditional_price()+"    "+data.get(position).getAdditional_original_price()));
		// Reset first because a recycled row may still show the text; it is shown only when More
		// is present and is not "2".
		holder.fulltext.setVisibility(View.GONE);
		if (data.get(position).getMore()!=null) {
			if (data.get(position).getMore().equals("2")) {
				holder.fulltext.setVisibility(View.GONE);
			}
			else
			{
				holder.fulltext.setVisibility(View.VISIBLE);
			}
		}
		// Hidden by default and shown only for a non-empty title, so recycled rows do not keep old
		// text.
		holder.content.setVisibility(View.GONE);
		if (data.get(position).getTitle()!=null&&data.get(position).getTitle()!=null) {
			if (!data.get(position).getTitle().equals("")) {
				holder.content.setVisibility(View.VISIBLE);
				holder.content.setText(data.get(position).getTitle());
			}
		}
		// All picture views are hidden up front, so a recycled picture row does not leak images
		// into a row without pictures.
		holder.left_img.setVisibility(View.GONE);
		holder.right_img.setVisibility(View.GONE);
		holder.img_text.setVisibility(View.GONE);
		holder.imagegridview.setVisibility(View.GONE);
		holder.imagelinear.setVisibility(View.GONE);
		if (data.get(position).getType()!=null) {
			switch (StringUtils.toInt(data.get(position).getType())) {
			case 2://是图片的
				List<Pic>  arraylist=data.get(position).getPic();
				holder.left_img.setVisibility(View.GONE);
				holder.right_img.setVisibility(View.GONE);
				// With 0 pictures nothing is shown, with 1 a single image is sized to the screen,
				// and with 2 or more a grid is used; more than 9 also shows the picture
				// description text.
				switch (data.get(position).getPic().size()) {
				case 0:
					break;
				case 1://这个表示的是只有1张图片
					holder.imagelinear.setVisibility(View.VISIBLE);
					holder.left_img.setVisibility(View.VISIBLE);
					SetImageSize(holder.left_img, arraylist.get(0));
					break;
				default://这个表示的是有多张图片
					// The grid is made non-clickable and disabled, with a transparent selector, so
					// it shows no press highlight.
					holder.imagegridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
					holder.imagegridview.setVisibility(View.VISIBLE);
					holder.imagegridview.setClickable(false);
					holder.imagegridview.setPressed(false);
					holder.imagegridview.setEnabled(false);
					Adapter=new CricleoffriendsGridViewAdapter(ThisActivity, arraylist);
					holder.imagegridview.setAdapter(Adapter);
					if (data.get(position).getPic().size()>9) {
						holder.img_text.setVisibility(View.VISIBLE);
						String str = data.get(position).getPic_desc();
						holder.img_text.setText((CharSequence)str);
					}
					break;
				}
				break;
			default:
				break;
			}
			}
		// A position with no map entry (for example a row added after construction) keeps whatever
		// panel state the recycled view had.
		if (getIsSelected().get(position)!=null) {
			holder.dell.setVisibility((getIsSelected().get(position)));
			holder.dell.findViewById(R.id.click_dell).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//1.记录要删除的位置
					index=position;
					//2.加载删除的数据的接口. 
					DelCoupon(data.get(position).getBlog_id());
				}
			});
		}
		// Buyers see the place limit. Only is_purchase "1" gets the pink button that can open the
		// purchase flow; any other value gets a grey button that just shows a toast.
		if (!IsMy) {
			holder.places.setText(data.get(position).getPerson_limit());
			if (data.get(position).getIs_purchase().equals("1")) {
				//如果没有购买过
				Utility.SetDrawableBgColor(ThisActivity, holder.purchase, R.color.service_title_pink, R.color.service_title_pink);
				holder.purchase.setText(data.get(position).getPurchase());
				holder.purchase.setOnClickListener(new OnCheck(0, "", data.get(position).getBlog_id(),position));
			}
			else
			{
				//如果购买过
				Utility.SetDrawableBgColor(ThisActivity, holder.purchase, R.color.gray, R.color.gray);
				holder.purchase.setText(data.get(position).getPurchase());
				holder.purchase.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtil.showToast(ThisActivity, "您已经购买过了");
					}
				});
			}
		}
		else
		{
			// The owner's button passes the contact name and mobile number; the number travels in
			// OnCheck's blog_id slot.
			holder.places.setText(data.get(position).getExpiry_date());
			Utility.SetDrawableBgColor(ThisActivity, holder.purchase, R.color.service_order_btn_yellow, R.color.service_order_btn_yellow);
			holder.purchase.setText(ThisActivity.getResources().getString(R.string.ContactInformation));
			holder.purchase.setOnClickListener(new OnCheck(1, data.get(position).getName(), data.get(position).getMobile(),position));
			
			// The contact button is visible only when Htype is "1" and otherwise keeps its space
			// while hidden; a null Htype leaves the previous visibility.
			if (Htype!=null) {
				if (Htype.equals("1")) {
					holder.purchase.setVisibility(View.VISIBLE);
					
				}
				else
				{
					holder.purchase.setVisibility(View.INVISIBLE);
				}
			}
			// The new-item marker shows for any permission other than "1" and is left unchanged
			// when permission is null.
			if (data.get(position).getPermission()!=null) {
				
				if (!data.get(position).getPermission().equals("1")) {
					holder.item_new.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.item_new.setVisibility(View.INVISIBLE);
				}
			}
		}
		// Both branches style the button the same way; only its visibility depends on details.
		if (details) {
			holder.examine.setVisibility(View.VISIBLE);
			Utility.SetDrawableBgColor(ThisActivity, holder.examine, R.color.service_botton_blue, R.color.service_botton_blue);
			holder.examine.setText(ThisActivity.getString(R.string.Seedetails));
		}
		else {
			holder.examine.setVisibility(View.INVISIBLE);
			Utility.SetDrawableBgColor(ThisActivity, holder.examine, R.color.service_botton_blue, R.color.service_botton_blue);
			holder.examine.setText(ThisActivity.getString(R.string.Seedetails));
		}
		return convertView;
	}
	
	/**
	 * 
	 * 删除相应的优惠券
	 * */
	private void DelCoupon(String blog_id){
		// The loading dialog opens before the request and is closed in UIRefresh, where id 270
		// routes the reply to the delete handling.
		MyDialog();
		 MyTask mTask=new MyTask();
		 String strPostData="&blog_id="+blog_id;
		 mTask.SetPostData(strPostData);
		 mTask.request.setId(270);
	     String Url="https://api.example/?m=app&c=hospital_n&a=coupon_del"+AppUtility.NTEPARAMETER(ThisActivity);
		 mTask.request.setUrl(Url);
	     mTask.execute(Url,LoadDataHandler,ThisActivity);
	}
	
	/**
	 * 设置医院图片的大小
	 * */
	private void SetImageSize(ImageView iv,Pic pic){
		String tiebacontent0height =pic.getHeight();
		String tiebacontent0width = pic.getWidth();
		DisplayMetrics  dm = new DisplayMetrics(); 
		ThisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		ViewGroup.LayoutParams pare=iv.getLayoutParams();
		// The target width is the screen width minus 158 px, and the height keeps the image's
		// aspect ratio. On a 1080 px screen a 1200x800 image becomes 922x614, while a 600x400
		// image keeps its own size because it is narrower than 922. A width of 0 skips the
		// division.
		pare.width=dm.widthPixels-158;
		if (StringUtils.toInt(tiebacontent0width)!=0) {
			pare.height=((pare.width)*StringUtils.toInt(tiebacontent0height))/(StringUtils.toInt(tiebacontent0width));
		}
		if (dm.widthPixels-158>StringUtils.toInt(tiebacontent0width)) {
			pare.width=StringUtils.toInt(tiebacontent0width);
			pare.height=StringUtils.toInt(tiebacontent0height);
		}
		imageloader.DisplayImage(pic.getContent(), iv);
	}
	
	
	/**
	 * Type 0 opens the purchase screen only when the user is logged in and otherwise shows the
	 * login dialog. Type 1 opens the contact screen. The constructor also keeps the row position.
	 */
	private class OnCheck implements OnClickListener {
		/**
		 * For type 0, blog_id holds the offer id; for type 1 it holds the phone number and str
		 * holds the contact name.
		 */
		private int postion;
		private String blog_id;
		private String str;
		private int type;
		/**
		 * 
		 * @param num 1 类型
		 * @param str2 2 如果是联系电话的时间候 这个地方会有 联系人名字
		 * @param str3 3 如果是联系电话的时间候 这个地方会有 联系人电话
		 * @param postion  
		 * */
		public OnCheck(int num,String str2,String str3,int postion) {
			this.type=num;
			this.str=str2;
			this.blog_id=str3;
			this.postion=postion;
		}
		@Override
		public void onClick(View v) {
			switch (type) {
			case 0:
				// A user who is not logged in gets the login dialog instead of the purchase
				// screen.
				if (MyApplication.applicationContext.islogin) {
					ThisActivity.startActivity(new Intent(ThisActivity, HospitalAlpyActivity.class).putExtra("blog_id", blog_id));
				}
				else
				{
					Utility.LoginDialog(ThisActivity);
				}
				break;
			case 1: //这个是联系医院的时候
				ThisActivity.startActivity(new Intent(ThisActivity, HospitalContactActivity.class).putExtra("name", str).putExtra("phone", blog_id));
				break;
			}
		}
	}
	
	class ViewHolder{
		LinearLayout linear;
		ImageView avatar;
		TextView avatar_text;
		TextView project;
		TextView vip;
		TextView price;
		TextView originalprice;
		TextView fulltext;
		TextView content;
		LinearLayout imagelinear;
		ImageView left_img;
		ImageView right_img;
		TextView description;
		TextView img_text;
		TextView places;
		Button purchase;
		TextView examine;
		TextView item_new;
		LinearLayout dell;
		GridViewForListView imagegridview;
	}
	

	/**
	 * Static map from row position to a View visibility constant for the delete panel, shared by
	 * every adapter instance.
	 */
	private static HashMap<Integer,Integer> isSelected;
	/**
	 * 
	 * 这种是删除的时候 记录当前点击删除的时候的位置
	 * */
	public static int index;
	public static HashMap<Integer, Integer> getIsSelected() {
		return isSelected;
	}
	public static void setIsSelected(HashMap<Integer, Integer> isSelected) {
		HospitalContentSortAdapter.isSelected = isSelected;
	}
	private Dialog logindialog;
	
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// A request with id 256 skips all dialog closing. Any other request closes the app-wide
		// dialog, and this adapter's dialog too, only while it is showing and the activity is not
		// finishing.
		if (request.getId()!=256) {
			AppUtility.DialogClose();
			if (loading!=null) {
				if (loading.isShowing()) {
					if (ThisActivity!=null) {
						if (!ThisActivity.isFinishing()) {
							loading.cancel();
						}
					}
				}
			}
		}
		if (request.isOpStatus()) {
			// Parse errors are only printed, so the checks that follow run even when parsing
			// failed.
			try {
				SETJSON.JSONResolveNew(ThisActivity, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId()==270) {
				//删除对应优惠券
				if (SETJSON.basebean!=null) {
					ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
					// The server's message is shown either way, but the row is removed and the
					// list redrawn only when the status is true.
					if (SETJSON.basebean.getStatus()) {
						//删除成功
						data.remove(index);
						notifyDataSetChanged();
					}
				}
			}
		}
		else {
			// A failed request is handed to AppUtility.NETWORKJudge together with this adapter's
			// handler.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, ThisActivity, false,true,null);
		}
	}
	private void MyDialog() {
		// The dialog is created once and reused, and show is skipped if it is already visible.
		if (loading==null) {
			loading=AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!loading.isShowing()) {
			loading.show();
		}
	}
}
