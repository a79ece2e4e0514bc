/*
 * Builds one inflated page view per Blog_list offer entry, for a horizontally paged container.
 * getPageViewsLists rebuilds the whole list through AdapterIni, which calls Youhui once per page
 * index. Youhui fills in the avatar, VIP badge, prices, title and a thumbnail grid of at most four
 * pictures, and wires taps to the detail or payment activities. The activity and the two image
 * loaders are set once in the constructor and shared by every page and by the inner adapter and
 * listener classes. The constructor stores nothing unless both arguments are non-null, and the
 * other methods need those fields.
 */
package com.solvelix.koreacosmetic.Home;

import NewWorkImg.ArcImageLoader;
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.GridViewForListView;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.Pic;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.Hospital.HospitalAlpyActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalContentSortContentActivity;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.List;

public class YouhuiViewIni
{
	/**
	 * Used for inflating, resources, window metrics and starting activities, including from the
	 * inner classes.
	 */
	private Activity ThisActivity;
	private Dialog logindialog;
	private ArrayList<View> pageViewsLists;
	/**
	 * Full-size picture loader, used by SetImageSize.
	 */
	private NetWorkImage imageloader;
	private List<Blog_list> data;
	/**
	 * Round-cropped loader, used only for each page's avatar.
	 */
	private RoundImageLoader AvatarLoader;

	public YouhuiViewIni(Activity act,List<Blog_list> list)
	{
		if(act!=null&&list!=null)
		{
			ThisActivity=act;
			imageloader=new NetWorkImage(ThisActivity);
			AvatarLoader=new RoundImageLoader(ThisActivity);
			data=list;
		}

	}

	/**
	 * Inflates a new set of views on every call and replaces whatever list was stored before.
	 */
	public ArrayList<View> getPageViewsLists()
	{
		pageViewsLists=AdapterIni();
		return pageViewsLists;
	}

	/**
	 * The stored list is overwritten the next time getPageViewsLists runs.
	 */
	public void setPageViewsLists(ArrayList<View> pageViewsLists)
	{
		this.pageViewsLists = pageViewsLists;
	}
	// With more than one item, the last and first pages are duplicated at the ends for looping
	private ArrayList<View> AdapterIni()
	{
		ArrayList<View> pageViews = new ArrayList<View>();
		// For entries A, B, C this yields five pages: C, A, B, C, A. One entry gives a single
		// page, and an empty list gives no pages.
		if(data.size()>1)
		{
			pageViews.add(Youhui(ThisActivity, data, data.size()-1));
			for(int i=0;i<data.size();i++)
			{
				pageViews.add(Youhui(ThisActivity, data, i));
			}
			pageViews.add(Youhui(ThisActivity, data, 0));
		}
		else
		{
			for(int i=0;i<data.size();i++)
			{
				pageViews.add(Youhui(ThisActivity, data, i));
			}
		}
		return pageViews;
	}
	/**
	 * The thisActivity parameter is used only for dip2px, and everything else goes through the
	 * field. The data parameter shadows the field, and the click listeners below capture it
	 * together with the final index i.
	 */
	public View Youhui(Activity thisActivity,List<Blog_list> data,final int i)
	{
		LayoutInflater inflater = (LayoutInflater)ThisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
		View convertView = inflater.inflate(R.layout.hospital_content_preferential_item, null);
		RelativeLayout avatarLinear=(RelativeLayout) convertView.findViewById(R.id.my_sort_avatar_linear);
		ImageView avatar=(ImageView) convertView.findViewById(R.id.hospital_sort_avatar);
		TextView avatar_text=(TextView) convertView.findViewById(R.id.hospital_sort_avatar_text);
		TextView project=(TextView) convertView.findViewById(R.id.hospital_sort_project);
		TextView vip=(TextView) convertView.findViewById(R.id.hospital_sort_vip);
		TextView price=(TextView) convertView.findViewById(R.id.hospital_sort_price);
		TextView originalprice=(TextView) convertView.findViewById(R.id.hospital_sort_originalprice);
		TextView fulltext=(TextView) convertView.findViewById(R.id.hospital_sort_fulltext);
		TextView content=(TextView) convertView.findViewById(R.id.hospital_sort_content);
		LinearLayout imagelinear=(LinearLayout) convertView.findViewById(R.id.hospital_sort_img_linear);
		GridViewForListView imagegridview=(GridViewForListView) convertView.findViewById(R.id.hospital_sort_gridview);
		ImageView left_img=(ImageView) convertView.findViewById(R.id.hospital_sort_left_img);
		ImageView right_img=(ImageView) convertView.findViewById(R.id.hospital_sort_right_img);
		TextView img_text=(TextView) convertView.findViewById(R.id.hospital_sort_img_text);
		TextView places=(TextView) convertView.findViewById(R.id.hospital_sort_places);
		Button purchase=(Button) convertView.findViewById(R.id.hospital_sort_purchase);
		TextView examine=(TextView) convertView.findViewById(R.id.hospital_sort_examine);

		// Both buttons stay hidden, so a tap on the whole page (see below) is what the user
		// reaches. Their text, colors and listeners are still set further down.
		purchase.setVisibility(View.GONE);
		examine.setVisibility(View.GONE);

		// Adds 15dp of horizontal padding around the avatar row.
		avatarLinear.setPadding(Utility.dip2px(thisActivity, 15), 0, Utility.dip2px(thisActivity, 15), 0);
		AvatarLoader.DisplayImage(data.get(i).getAvatar(), avatar);
		avatar_text.setVisibility(View.GONE);
		// A missing certificate is shown as level "0".
		if(data.get(i).getCertificate()!=null)
		{
			Utility.getVip(data.get(i).getCertificate(), vip,ThisActivity);
		}
		else
		{
			Utility.getVip("0", vip,ThisActivity);
		}
		project.setText(data.get(i).getPl_name());
		// The offset is the price length plus the four separating spaces, which is the index where
		// the original price starts. For price "100" and original "150", the text is "100    150"
		// and the offset is 7.
		price.setText(Utility.DellLinesStringText(ThisActivity,data.get(i).getPrice().length()+4, data.get(i).getPrice()+"    "+data.get(i).getOriginal_price()));
		price.setTextColor(ThisActivity.getResources().getColor(R.color.service_title_pink));
		originalprice.setText(Utility.DellLinesStringText(ThisActivity, data.get(i).getAdditional_price().length()+4, data.get(i).getAdditional_price()+"    "+data.get(i).getAdditional_original_price()));
		originalprice.setTextColor(ThisActivity.getResources().getColor(R.color.service_title_pink));
		// The additional price is formatted the same way but is kept hidden.
		originalprice.setVisibility(View.GONE);
		// A value of "2" hides the full-text marker, and any other value shows it. With null, the
		// layout's own visibility is kept.
		if(data.get(i).getMore()!=null)
		{
			if(data.get(i).getMore().equals("2"))
			{
				fulltext.setVisibility(View.GONE);
			}
			else
			{
				fulltext.setVisibility(View.VISIBLE);
			}
		}
		//设置内容
		if(data.get(i).getTitle()!=null&&!data.get(i).getTitle().equals(""))
		{
			// A null or empty title leaves the content view at its layout visibility.
			content.setVisibility(View.VISIBLE);
			content.setText(data.get(i).getTitle());
		}
		// Every picture widget is hidden first, so only the grid reappears, and only when pictures
		// exist.
		left_img.setVisibility(View.GONE);
		right_img.setVisibility(View.GONE);
		img_text.setVisibility(View.GONE);
		imagegridview.setVisibility(View.GONE);
		imagelinear.setVisibility(View.GONE);

		if(data.get(i).getPic()!=null)
		{
			//设置图片
			 left_img.setVisibility(View.GONE);
			 right_img.setVisibility(View.GONE);
			 // The grid is made non-interactive with a transparent selector, so thumbnails show no
			 // press highlight and the page click still applies.
			 imagegridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			 imagegridview.setVisibility(View.VISIBLE);
			 imagegridview.setClickable(false);
			 imagegridview.setPressed(false);
			 imagegridview.setEnabled(false);

			 DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			 ThisActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
			 int W=mDisplayMetrics.widthPixels;
			 // The width is split into five shares while only four columns are used. For example,
			 // on a 1080-px screen where dip2px(60) is 180, each column is (1080-180)/5 = 180 px.
			 imagegridview.setColumnWidth((W-Utility.dip2px(ThisActivity, 60))/5);
			 imagegridview.setNumColumns(4); // 设置列数量
			 YouhuiAdapter GridAdapter=new YouhuiAdapter(ThisActivity,data.get(i).getPic());
			 imagegridview.setAdapter(GridAdapter);
			 // The caption appears only above nine pictures, even though the grid shows at most
			 // four.
			 if(data.get(i).getPic().size()>9)
			 {
				 img_text.setVisibility(View.VISIBLE);
				 String str=data.get(i).getPic_desc();

				img_text.setText(str);
			 }

		}
		places.setText(data.get(i).getPerson_limit());
		// "1" gives a pink button that goes through the login check. Any other value gives a gray
		// button that only shows a toast.
		if(data.get(i).getIs_purchase().equals("1"))
		{
			Utility.SetDrawableBgColor(ThisActivity, purchase,R.color.service_title_pink,R.color.service_title_pink);
			purchase.setText(data.get(i).getPurchase());
			purchase.setOnClickListener(new OnCheck(0, "", data.get(i).getBlog_id(), i));
		}
		else
		{
			Utility.SetDrawableBgColor(ThisActivity, purchase,R.color.gray,R.color.gray);
			purchase.setText(data.get(i).getPurchase());
			purchase.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ToastUtil.showToast(ThisActivity, "您已经购买过了");
				}
			});
		}

		Utility.SetDrawableBgColor(ThisActivity, examine,R.color.service_botton_blue,R.color.service_botton_blue);
		examine.setText(ThisActivity.getString(R.string.Seedetails));
		examine.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the detail screen for this entry with my_coupon set to false.
				ThisActivity.startActivity(new Intent(ThisActivity,HospitalContentSortContentActivity.class).putExtra("blog_id", data.get(i).getBlog_id()).putExtra("my_coupon", false));
			}
		});
		// Tapping anywhere on the page does the same as the details button.
		convertView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ThisActivity.startActivity(new Intent(ThisActivity,HospitalContentSortContentActivity.class).putExtra("blog_id", data.get(i).getBlog_id()).putExtra("my_coupon", false));
			}
		});
		return convertView;
	}
	//设定图片的大小
		private void SetImageSize(final ImageView iv,final Pic pic)
		{
				String tiebacontent0height=pic.getHeight();
				String tiebacontent0width=pic.getWidth();

				DisplayMetrics dm = new DisplayMetrics();
				ThisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm); 

				{
					ViewGroup.LayoutParams pare = iv.getLayoutParams();
					pare.width = dm.widthPixels - 158;
					pare.height = pare.width*StringUtils.toInt(tiebacontent0height) / StringUtils.toInt(tiebacontent0width);
					if ((dm.widthPixels - 158) > StringUtils.toInt(tiebacontent0width))
					{
						pare.width = StringUtils.toInt(tiebacontent0width);
						pare.height = StringUtils.toInt(tiebacontent0height);
					}
					imageloader.DisplayImage(pic.getContent(),iv);	
				}
		}

	// Purchase button: asks for login first, otherwise opens the payment page
	private class OnCheck implements OnClickListener
	{
		/**
		 * Selects the click behavior, and only type 0 is handled.
		 */
		private int type;
		private String str;
		private String blog_id;
		public OnCheck(int num,String s,String blog_id,int postion)
		{
			type=num;
			str=s;
			this.blog_id=blog_id;
		}
		@Override
		public void onClick(View v)
		{
			switch (type)
			{
			case 0:
				// The login state is read from the shared application object. When not logged in,
				// the login dialog is shown instead of the payment screen.
				if(!MyApplication.applicationContext.islogin)
				{

					Utility.LoginDialog(ThisActivity);
				}
				else
				{
					ThisActivity.startActivity(new Intent(ThisActivity,HospitalAlpyActivity.class).putExtra("blog_id", blog_id));
				}
				break;
			default:
				break;
			}
		}
	}
	//图片适配器
		private class YouhuiAdapter extends BaseAdapter
		{
			/**
			 * Shadows the outer data field and holds the picture list of one entry.
			 */
			private Activity thisActivity;
			private List<Pic> data;
			private ArcImageLoader ImageLoader;


			public YouhuiAdapter(Activity act,List<Pic> arraylist)
			{
				data=arraylist;
				thisActivity=act;
				ImageLoader=new ArcImageLoader(thisActivity);
			}
			@Override
			public int getCount()
			{
				// Caps the grid at four cells regardless of how many pictures exist.
				return data.size()<=4?data.size():4;
			}

			@Override
			public Object getItem(int position)
			{
				// Returns the position itself rather than the Pic.
				return position;
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{

				ViewHolder holder = null;
				// Inflates a cell only when none is recycled, and caches its ImageView in the tag
				// so it is not looked up again.
				if (convertView == null )
				{

					LayoutInflater inflater = (LayoutInflater)ThisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
					convertView = inflater.inflate(R.layout.base_img, null);
					holder = new ViewHolder();
					holder.img=(ImageView) convertView.findViewById(R.id.base_img);
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder)convertView.getTag();
				}
				 // Re-disables the grid on each cell bind so taps pass through as set up in
				 // Youhui.
				 parent.setClickable(false);
				 parent.setPressed(false);
				 parent.setEnabled(false);
				 DisplayMetrics mDisplayMetrics = new DisplayMetrics();
				 ThisActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
				 int W=mDisplayMetrics.widthPixels;
				 if(position<4)
				 {
					 // Each cell is square, with the same size as the column width set in Youhui.
					 AbsListView.LayoutParams params = new AbsListView.LayoutParams((W-Utility.dip2px(thisActivity, 60))/5, (W-Utility.dip2px(thisActivity, 60))/5);
					 holder.img.setLayoutParams(params);
					 ImageLoader.DisplayImage(data.get(position).getContent(), holder.img);
				 }
				 else
				 {
					 holder.img.setVisibility(View.GONE);
				 }
				 
				return convertView;
			}
			class ViewHolder
			{
				ImageView img;

			}
		}
}
