/*
 * Shows the replies under one circle post as a paged, pull-to-refresh list with a header for the
 * post, and lets a logged-in user add a reply. onCreate reads the post id and flags from the
 * intent, wires the list and input listeners, then asks for page 1. Every network result comes
 * back through LoadDataHandler into UIRefresh, which branches on the request id: 237 for the reply
 * list, 239 for a posted reply. The listeners set the shared fields OpType and page before each
 * request, and UIRefresh reads OpType to decide whether to replace or append Hlistdata. UIRefresh
 * also moves page forward after every successful list response.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import ThreeHuanCun.MyBitmapUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.CircleoffriendsReplyList;
import com.solvelix.bean.CircleoffriendsReplyListReply;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 功能：圈子  回复贴  列表页
 *
 */
public class CircleoffriendsReplyActivity extends BaseActivity implements
		HandlerCallback {

	// 列表类
	CustomListView Clist;

	private CircleoffriendsReplyAdapter Adapter;
	/**
	 * Same list object the adapter holds, so adding to it and then calling notifyDataSetChanged on
	 * Adapter updates the rows without building a new adapter.
	 */
	List<CircleoffriendsReplyListReply> Hlistdata;
	Button btnsubmit;
	EditText edittext;
	/**
	 * The "reply to name:" prefix put in the input by tapping a row. The text watcher keeps submit
	 * disabled while the input holds only this prefix.
	 */
	String ClickUserName;

	/**
	 * Next page to request. It is reset to 1 for the first load and for refresh, and UIRefresh
	 * increments it after each successful list response, so load-more asks for the following page.
	 */
	private int page;// 判断下拉刷新的页码数
	private int OpType;// 11320=首次加载 11321=加载更多 11322=下拉刷新
	private NetWorkImage imageLoader;
	private RoundImageLoader imageavatarLoader;
	private HandlerCustom LoadDataHandler;
	Dialog mydialog;

	/**
	 * Makes sure the post header is added only once. Without it, every refresh or load-more
	 * response would stack another header above the list.
	 */
	private boolean Isfrist = true;// 是不为首次执行
	Dialog logindialog;
	private MyBitmapUtils bitmapUtils;

	String ID;
	String from_push;
	/**
	 * Chooses the bar variant of both endpoints (adds route_m=bar) and is passed on when opening
	 * the parent post.
	 */
	private boolean IsTieba=false;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the shared progress dialog so it does not outlive this activity's window.
		if (AppUtility.mypDialog != null) {
			AppUtility.mypDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_title_edittext_righttop_activity);
		bitmapUtils = new MyBitmapUtils();
		Utility.Titleini(ThisActivity, 101011, "");
		imageLoader = new NetWorkImage(ThisActivity);
		imageavatarLoader = new RoundImageLoader(ThisActivity);
		LoadDataHandler = new HandlerCustom(this);
		// Must run before the first request, because it sets Thread_ID, from_push and IsTieba,
		// which all go into the request URL.
		IntentIni();
		Ini();
		// OpType 11320 tells UIRefresh to build a new adapter from the response rather than append
		// to an existing one.
		OpType = 11320;
		page = 1;
		// 获取回复帖子 列表数据
		GetCircleoffriendsReplyList(Thread_ID, page);
		
		this.findViewById(R.id.image_setup).setVisibility(View.GONE);
	}

	String Thread_ID;// 用户帖子id

	/**
	 * Without an "id" extra, Thread_ID becomes "0" and from_push and IsTieba keep their defaults.
	 * With one, a push origin shows a title button that opens the parent post by the "cid" extra;
	 * otherwise that button is hidden.
	 */
	private void IntentIni() {
		if (this.getIntent().getExtras().get("id") == null) {

			Thread_ID = "0";
		} else {
			Thread_ID = (String) this.getIntent().getExtras().get("id");
			Bundle bunde = this.getIntent().getExtras();
			from_push = bunde.getString("from_push");
			bunde.getString("messageid");
			final String cid = bunde.getString("cid");
			if (from_push != null) {

				Button LookThem = (Button) this
						.findViewById(R.id.btn_titleMesg_submit);
				LookThem.setText("查看主题贴");
				LookThem.setVisibility(View.VISIBLE);
				LookThem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// IsTieba is read when the button is clicked, not when the listener is
						// created, so the value assigned further down in this method is the one
						// passed on.
						startActivity(new Intent(ThisActivity,
								CircleoffriendsContentActivity.class)
								.putExtra("blog_id", cid).putExtra("is_tieba", IsTieba));

					}
				});
			} else {
				Button LookThem = (Button) this
						.findViewById(R.id.btn_titleMesg_submit);
				LookThem.setText("查看主题贴");
				LookThem.setVisibility(View.GONE);
			}
			if(this.getIntent().getExtras().get("is_tieba") == null){
				IsTieba = false;
			}else{
				this.getIntent().getExtras().getString("from_push");
				// The "is_tieba" extra must be a Boolean. Any other value type makes this cast
				// throw ClassCastException.
				IsTieba = (Boolean) this.getIntent().getExtras().get("is_tieba");
			}
		}

	}

	private void Ini() {
		this.findViewById(R.id.tiebarreturntext_lin_tiebarreturntext)
				.setVisibility(View.GONE);
		edittext = (EditText) findViewById(R.id.tiebarreturntext_lin_edittext);
		btnsubmit = (Button) findViewById(R.id.btnsubmit);
		edittext.addTextChangedListener(new edittextwatcher());
		Utility.SetDrawableBgColor(ThisActivity, btnsubmit, R.color.ping_2,
				R.color.ping_2);
		Clist = (CustomListView) findViewById(R.id.base_custonlist);

		// 设置 下拉刷新监听
		// ======================================================================
		Clist.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {// 下拉刷新
				// Refresh starts again at page 1. OpType 11322 makes UIRefresh replace the list
				// and end the pull indicator.
				OpType = 11322;
				page = 1;
				GetCircleoffriendsReplyList(Thread_ID, page);
			}
		});
		// 设置 加载更多监听
		// ======================================================================
		Clist.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {// 加载更多
				// page is not reset here: UIRefresh already advanced it after the previous
				// response, so this requests the next page.
				OpType = 11321;
				GetCircleoffriendsReplyList(Thread_ID, page);

			}
		});
		Clist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				edittext.setText("");
				// List positions map to Hlistdata by subtracting 2. For example, tapping position
				// 3 quotes the nickname at Hlistdata index 1.
				if (position >= 2) {// 这里等于2因为多了一个头部
					String name = Hlistdata.get(position - 2).getNickname();
					edittext.requestFocus();
					InputMethodManager imm = (InputMethodManager) edittext
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					edittext.setText("回复" + name + ":");
					ClickUserName = "回复" + name + ":";
					edittext.setSelection(edittext.getText().toString()
							.length());
					// The setText call above fires the watcher while ClickUserName still holds the
					// old prefix, so the watcher may have enabled submit. This line disables it
					// again until the user types past the new prefix.
					btnsubmit.setEnabled(false);
				}
			}
		});

		// 赋予回复评论按钮事件===========================
		// ======================================================================
		btnsubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user who is not logged in gets the login dialog and nothing is sent.
				if (!MyApplication.applicationContext.islogin) {// 如果没有登录
					Utility.LoginDialog(ThisActivity);
				} else {
					if (edittext.getText().toString().trim() != "") {
						// Disabled to block duplicate submits. UIRefresh enables it again when
						// posting fails.
						btnsubmit.setEnabled(false);
						CircleoffriendsReplyAdd(Thread_ID, edittext.getText()
								.toString().trim());
					}
				}

			}
		});

		// =====================================================================
	}

	// 获取回复帖子 列表数据
	// ======================================================================
	private void GetCircleoffriendsReplyList(String post_id, int page) {
		boolean isFirstPage;
		if (page == 1) {
			isFirstPage = true;
		} else {
			isFirstPage = false;
		}
		// Turns null into "" so string concatenation does not put the literal text "null" into the
		// URL.
		if (from_push == null) {
			from_push = "";
		}
		// Requests 20 replies per page. The bar variant below differs only by route_m=bar and
		// parameter order. AppUtility.NTEPARAMETER appends its parameters to both.
		String strurl = "https://app.server.example/?m=app&c=blog&a=reply_list&from_push="+from_push+"&post_id="+ post_id + "&page="+ page + "&pagesize=20" + AppUtility.NTEPARAMETER(ThisActivity);
		if(IsTieba){
			strurl = "https://app.server.example/?m=app&c=blog&a=reply_list&post_id="+ post_id + "&route_m=bar&from_push="+from_push+"&page="+ page + "&pagesize=20" + AppUtility.NTEPARAMETER(ThisActivity);
		}
		// Id 237 tags the request so UIRefresh handles its response in the reply-list branch.
		AppUtility.RequestNetWorkData(strurl, 237, LoadDataHandler, ThisActivity, isFirstPage, false);
	}

	// 解析返回结果
	// ======================================================================
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// For every request id except 256, closes the loading dialogs. The isFinishing check
		// avoids cancelling a dialog while the activity is closing.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
			if (mydialog != null) {
				if (mydialog.isShowing()) {
					if (ThisActivity != null && !ThisActivity.isFinishing()) {
						mydialog.cancel();
					}
				}
			}
		}

		if (request.isOpStatus()) {// 如果网络访问正常
			try {
				// Parsing stores its results in static SETJSON fields (ccReply, ccReplylist),
				// which the branches below read.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 如果 提交回复 成功
			if (request.getId() == 239) {
				if(SETJSON.ccReply == null){
					return ;
				}
				
					if(SETJSON.ccReply.getStatus()){
					if (Hlistdata != null && Adapter != null) {
					// Appends the new reply built from the response's reply fields, so the list
					// shows it without reloading from the server.
					Hlistdata
							.add(new CircleoffriendsReplyListReply(SETJSON.ccReply.getData().getReply().getCertificate(),SETJSON.ccReply.getData().getReply().getContent(),SETJSON.ccReply.getData().getReply().getNickname(),SETJSON.ccReply.getData().getReply().getTime()));
					}
					ToastUtil.showToast(ThisActivity,SETJSON.ccReply.getMsg());
					edittext.setText("");
					if (Hlistdata != null && Adapter != null) {
					// Scrolls to the last row so the reply just added is visible.
					Clist.setSelection(Hlistdata.size() - 1);
					Adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.showToast(ThisActivity,SETJSON.ccReply.getMsg());
					// Re-enables submit so the user can retry after the server rejects the reply.
					btnsubmit.setEnabled(true);
				}
			}

			if (request.getId() == 237 && SETJSON.ccReplylist != null) {// 获取回复列表
				if(SETJSON.ccReplylist.getStatus()){			
				CircleoffriendsReplyList ccReplylist = SETJSON.ccReplylist;
				// has_next tells the list whether further load-more is allowed.
				if (ccReplylist.getData().getHas_next())
					Clist.Islast(false);// 是否加载到最后一条数据
				else
					Clist.Islast(true);// 是否加载到最后一条数据
				List<CircleoffriendsReplyListReply> listdata = ccReplylist.getData().getReply();
				// Moves to the next page after each successful response. For example, the first
				// load requests page 1, page becomes 2, and the next load-more asks for page 2.
				page++;
					switch (OpType) {
					// -------------------------------------------------------------------------------------------------
					case 11320:
						// First load: the response list becomes Hlistdata and backs a new adapter.
						Hlistdata = listdata;
						Adapter = new CircleoffriendsReplyAdapter(this,listdata);
						Clist.setAdapter(Adapter);
						Adapter.notifyDataSetChanged();
						break;
					// -------------------------------------------------------------------------------------------------
					case 11321:// 加载更多
						// Appends into the list the adapter already holds, so only
						// notifyDataSetChanged is needed.
						Hlistdata.addAll(listdata);
						Adapter.notifyDataSetChanged();
						Clist.onLoadMoreComplete();
						break;
					// -------------------------------------------------------------------------------------------------
					case 11322:// 下拉刷新
						// Refresh replaces both the list and the adapter, then ends the pull
						// indicator.
						Hlistdata = listdata;
						Adapter = new CircleoffriendsReplyAdapter(this,listdata);
						Clist.setAdapter(Adapter);
						Clist.onRefreshComplete();
						break;
					default:
						break;
					}
					// 设置界面数据 注意firt判断
					if (Isfrist) {
						// The header is built from the first successful list response and is not
						// updated by later responses.
						Clist.addHeaderView(HeadIni(SETJSON.ccReplylist));
						Isfrist = false;
					}
				}
			}	
		} else {// 如果访问错误
			// On failure the button is re-enabled. For ids other than 256, the request is handed
			// to NETWORKJudge.
			AppUtility.DialogClose();
			// =============================================
			btnsubmit.setEnabled(true);
			// =============================================
			if (request.getId() != 256) {
				AppUtility.NETWORKJudge(request, request.getUrl(),
						request.getId(), LoadDataHandler, this, false, true,
						null);
			}
		}
	}

	// 设置界面数据
	// ======================================================================
	private View HeadIni(CircleoffriendsReplyList data) {
		// Inflates the post header. It sets the activity title to the post title, fills the
		// avatar, user description, VIP, level, signature, floor and time, and adds the post body
		// as a TextView created in code. The message button opens reply input through replaychick.
		View convertView = LayoutInflater.from(this).inflate(
				R.layout.my_cricleoffriends_content_content_item, null);
		ImageView avatar = (ImageView) convertView
				.findViewById(R.id.my_cricleoffriends_contentavatar);
		TextView avatar_text = (TextView) convertView
				.findViewById(R.id.my_cricleoffriends_contentavatar_text);
		TextView title = (TextView) convertView
				.findViewById(R.id.my_cricleoffriends_contenttitle);
		TextView vip = (TextView) convertView
				.findViewById(R.id.my_cricleoffriends_contentvip);
		TextView lv = (TextView) convertView
				.findViewById(R.id.my_cricleoffriends_contentlv);
		TextView mood = (TextView) convertView
				.findViewById(R.id.my_cricleoffriends_contentmood);
		TextView foor = (TextView) convertView
				.findViewById(R.id.my_cricleoffriends_contentfloor);
		TextView time = (TextView) convertView
				.findViewById(R.id.my_cricleoffriends_content_time);
		TextView message = (TextView) convertView
				.findViewById(R.id.my_cricleoffriends_message);
		TextView message_text = (TextView) convertView
				.findViewById(R.id.my_cricleoffriends_message_text);
		LinearLayout content = (LinearLayout) convertView
				.findViewById(R.id.my_cricleoffriends_content_content);
		View foor_linear = (View) convertView
				.findViewById(R.id.my_cricleoffriends_contentfloor_linear);
		message.setVisibility(View.VISIBLE);
		message.setOnClickListener(new replaychick());

		message_text.setVisibility(View.GONE);
		Utility.Titleini(ThisActivity, 101011,
				data.getData().getTitle());
		bitmapUtils.disPlay(avatar, data.getData().getAvatar());
		Utility.TypeText(data.getData().getUser_desc(), avatar_text, ThisActivity);
		title.setText(data.getData().getNickname());
		Utility.getVip(data.getData().getCertificate(), vip, ThisActivity);
		lv.setVisibility(View.VISIBLE);
		Utility.getLv(data.getData().getLevel_name(), lv, ThisActivity);
		mood.setText(data.getData().getSignature());
		if (data.getData().getIs_op().equals("2")) {
			foor.setText(data.getData().getFloor());
			foor.setTextColor(ThisActivity.getResources().getColor(R.color.white));
		} else {
			foor.setText(data.getData().getFloor());
			foor.setTextColor(ThisActivity.getResources().getColor(R.color.white));
		}
		time.setText(data.getData().getTime());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(ThisActivity);
		text.setTextSize(14);
		text.setTextColor(ThisActivity.getResources().getColor(R.color.textcolor_1));
		text.setText(data.getData().getContent());
		// Margins and padding are in pixels, so their on-screen size depends on screen density.
		params.setMargins(10, 5, 10, 0);
		text.setPadding(20, 0, 20, 0);
		text.setLayoutParams(params);

		content.addView(text);
		Utility.SetDrawableBgColor(ThisActivity, foor_linear,
				R.color.service_botton_blue, R.color.service_botton_blue);
		return convertView;
	}

	// ======================================================================

	// 回复 帖子
	// ======================================================================
	public void CircleoffriendsReplyAdd(String post_id, String content) {
		// Empty content re-enables submit and shows a toast instead of sending.
		if (content.equals("")) {
			btnsubmit.setEnabled(true);
			ToastUtil.showToast(ThisActivity, "没有回复内容！");
		} else {
			MyDialog();
			MyTask mTask = new MyTask();
			String Url ;
			// Both values are URL-encoded as UTF-8 so characters like & or = inside the reply
			// cannot split the form fields. For example, "a&b" is sent as "a%26b".
			String strpost = "&post_id=" + encodeParam(post_id)
					+ "&content=" + encodeParam(content);
			mTask.SetPostData(strpost);
			// Id 239 routes the response to the posted-reply branch of UIRefresh.
			mTask.request.setId(239);
			if(IsTieba){
				Url = "https://app.server.example/?m=app&c=blog&a=reply_add&route_m=bar"
						+ AppUtility.NTEPARAMETER(ThisActivity);
			}else{
				 Url = "https://app.server.example/?m=app&c=blog&a=reply_add" + AppUtility.NTEPARAMETER(ThisActivity);
			}
			mTask.request.setUrl(Url);
			mTask.execute(Url, LoadDataHandler, ThisActivity);
		}
	}

	// ======================================================================

	private static String encodeParam(String value) {
		// The Java platform must support UTF-8, so the checked exception is rethrown as an
		// unchecked one.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// 当网络加载的时候，界面显示的对话框
	// ======================================================================
	private void MyDialog() {
		// Creates one loading dialog lazily and reuses it. It is shown only when not already
		// showing, so repeated calls do not stack dialogs.
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}

	}

	// 点击头像地方调回用户信息
	// ======================================================================
	private class clickJumpUserCenter implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			 // Opens DetailsActivity with the extra "user_id" set to Thread_ID.
			 Intent intent = new Intent(ThisActivity, DetailsActivity.class);
			 Bundle data = new Bundle();
			 data.putString("user_id", Thread_ID);
			 intent.putExtras(data);
			 startActivity(intent);
		}
	}

	// 编辑框 控制器类
	// ======================================================================
	class edittextwatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Submit is disabled when the trimmed text is empty or equals just the reply prefix.
			// For example, the text "回复name:" alone keeps submit disabled and grey. Typing any
			// further character enables submit and turns it pink.
			if (edittext.getText().toString().trim().equals(ClickUserName)
					|| edittext.getText().toString().trim().equals("")) {
				btnsubmit.setEnabled(false);
				btnsubmit.setBackgroundColor(getResources().getColor(
						R.color.ping_2));
			} else {
				btnsubmit.setEnabled(true);
				btnsubmit.setBackgroundColor(getResources().getColor(
						R.color.pink));
			}

		}

	}

	private class replaychick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// When not logged in, input type TYPE_NULL keeps the keyboard from opening before the
			// login dialog is shown.
			if (!MyApplication.applicationContext.islogin) {// 如果没有登录
				edittext.setInputType(InputType.TYPE_NULL);
				Utility.LoginDialog(ThisActivity);
			} else {
				edittext.requestFocus();
				edittext.setText("");
				InputMethodManager imm = (InputMethodManager) edittext
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				edittext.setInputType(InputType.TYPE_CLASS_TEXT);
				edittext.setOnClickListener(null);
				// Replaces the submit listener from Ini with one that skips the login check, since
				// login was already checked on this path.
				btnsubmit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (edittext.getText().toString().trim() != "") {
							btnsubmit.setEnabled(false);
							CircleoffriendsReplyAdd(Thread_ID, edittext
									.getText().toString().trim());
						}

					}
				});

			}

		}

	}

}
