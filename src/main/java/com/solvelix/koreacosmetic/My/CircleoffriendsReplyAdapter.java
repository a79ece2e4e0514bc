/*
 * Binds each reply in the list it was given to a recycled row showing nickname, time and content,
 * and can post a delete request for a reply. The adapter is also its own network callback:
 * DeleReplyItem sends a request with id 200 through its own HandlerCustom. On a successful status,
 * UIRefresh removes the entry at deleposition and refreshes the rows. data is the list object
 * passed in by the caller, so a removal here also changes the caller's list while both still share
 * it.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.CircleoffriendsReplyListReply;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 
 *圈子  回复帖子 Adapter
 *
 */
public class CircleoffriendsReplyAdapter extends BaseAdapter implements HandlerCallback {

	private Activity activity;
	// 回复列表
	private List<CircleoffriendsReplyListReply> data;

	/**
	 * Static, so it is shared by all instances. Each constructor overwrites it with an inflater
	 * from its own activity.
	 */
	private static LayoutInflater inflater = null;
	public NetWorkImage imageLoader;
    public RoundImageLoader imageavatarLoader;
	    private Dialog mydialog;
	    private AlertDialog DeleAlbumDialog;
		private HandlerCustom LoadDataHandler;

	    
	   
	public CircleoffriendsReplyAdapter(Activity activity,
			List<CircleoffriendsReplyListReply> listdata) {
		this.activity = activity;
		this.data=listdata;
		this.LoadDataHandler=new HandlerCustom(this);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 imageLoader = new NetWorkImage(activity);
		 imageavatarLoader = new RoundImageLoader(activity);
	}

	@Override
	public int getCount() {
		return data.size();
	}
    /**
     * 更新回复列表
     */
	public void setList(List<CircleoffriendsReplyListReply> d)
    {
		this.data = d;
    }

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Index removed from data when a delete request succeeds.
	 */
	private volatile int deleposition;
	String az;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// Finds the child views once per inflated row and caches them in the tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_tieba_reply, null);

			holder.reply_username = (TextView) convertView
					.findViewById(R.id.item_reply_username);
			holder.reply_time = (TextView) convertView
					.findViewById(R.id.reply_time);
			holder.reply_content_text = (TextView) convertView
					.findViewById(R.id.item_reply_content_text);
			holder.reply_content_img = (ImageView) convertView
					.findViewById(R.id.item_reply_content_img);
			holder.item_reply_Is_office_text = (TextView) convertView
					.findViewById(R.id.item_reply_Is_office_text);
			holder.item_reply_tieba_landlord = (TextView) convertView
					.findViewById(R.id.item_reply_tieba_landlord);
			holder.item_reply_tieba_certification = (LinearLayout) convertView
					.findViewById(R.id.item_reply_tieba_certification);
			holder.btn_tieba_reply_dell = (TextView) convertView.findViewById(R.id.btn_tieba_reply_dell);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Rows are recycled, so optional views are hidden on every bind. Otherwise a reused row
		// would keep the visibility left by its previous item.
		holder.btn_tieba_reply_dell.setVisibility(View.GONE);
		holder.item_reply_Is_office_text.setVisibility(View.GONE);
		holder.item_reply_tieba_landlord.setVisibility(View.GONE);
		holder.item_reply_tieba_certification.setVisibility(View.GONE);
		holder.btn_tieba_reply_dell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		final CircleoffriendsReplyListReply reply = data.get(position);
		final String name =reply.getNickname();
		final String time =reply.getTime();
		final String content = reply.getContent();


		if (holder != null) {
			if(name!=null)
			holder.reply_username.setText(name);
			if(time!=null)
			holder.reply_time.setText(time);
			if(content!=null)
			holder.reply_content_text.setText(content);
		}
		
		return convertView;
	}
//===================================================================================================
	private void  DeleReplyItem(String reply_id){

		MyDialog();
		MyTask mTask=new MyTask();
		// dosubmit=1 and the reply id are sent as form fields. Id 200 routes the response to the
		// delete branch of UIRefresh.
		String strpost = "&dosubmit=1&reply_id=" + reply_id;
		mTask.SetPostData(strpost);
		mTask.request.setId(200);
		String Url ="https://app.server.example/index.php?m=app&c=bar&a=reply_del"
				+ AppUtility.NTEPARAMETER(activity);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, activity);
	}
	
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// For every request id except 256, closes the shared and local loading dialogs.
		if(request.getId() != 256){
			AppUtility.DialogClose();
			if (mydialog != null) {
			if (mydialog.isShowing()) {
					mydialog.cancel();
				}
			}
		}
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(activity, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
				//如果 删除回复 成功
			if (request.getId() == 200 && SETJSON.basebean != null) {
				if(SETJSON.basebean.getStatus()){
					data.remove(deleposition);
					notifyDataSetChanged();
				}
				ToastUtil.showToast(activity, SETJSON.basebean.getMsg());
			}

		} else {
			// Any failed request shows one fixed network-error toast.
			ToastUtil.showToast(activity, "网络异常！");
		}

		
	}
	
	private void MyDialog(){
		// Same lazy, single-instance loading dialog as the activity's MyDialog.
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(activity);
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}

	}
	/**
	 * Holds the child views of one row.
	 */
	static class ViewHolder {
		public TextView btn_tieba_reply_dell;
		public TextView item_reply_Is_office_text;
		public TextView item_reply_tieba_landlord;
		public LinearLayout item_reply_tieba_certification;
		public LinearLayout tieba_reply;
		public ImageView tieba_avatar;// 用户头像
		public TextView reply_username;// 用户名
		public TextView reply_time;// 回复时间
		public TextView reply_content_text;// 回复内容
		public ImageView reply_content_img;// 回复内容图片
		public LinearLayout tieba_content_content;
	}



}
