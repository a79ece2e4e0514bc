/*
 * Shows one blog post thread with its pages of replies and lets a logged-in user reply with text
 * or a cropped photo. onCreate reads the intent, wires the views and requests page 1. Every server
 * reply returns through UIRefresh: id 232 builds or extends the list, and id 234 handles a posted
 * reply. Hlistdata and listpics are shared with the adapter, so they are changed in place and then
 * followed by notifyDataSetChanged. Photo replies pass from the picker dialog through the crop
 * base class and onPhotoCropped into GeiLou, the same sender used for text.
 */
package com.solvelix.koreacosmetic.My;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.ToastWhiteStyle;
import com.zendelio.BasePhotoCropActivity;
import com.zendelio.CropHelper;
import com.zendelio.CropParams;
import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.CricleoffriendsContent;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.PostContent;
import com.solvelix.bean.Post_list;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.System.VoicePlayClickListenerQA;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ImageUtil;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class CircleoffriendsContentActivity extends BasePhotoCropActivity
		implements HandlerCallback {

	/**
	 * 图片URL
	 */
	private static String ConstStrURL;

	/**
	 * Reflects login state in the title bar. When logged out, submit keeps whatever state it had;
	 * the submit handler checks login on each click and shows the login dialog instead of sending.
	 */
	private void ResumeIniTitle() {
		if (MyApplication.applicationContext.islogin) {
			menu.setVisibility(View.VISIBLE);
			submit.setEnabled(true);
			btnlogin.setVisibility(View.GONE);
		} else {
			btnlogin.setVisibility(View.VISIBLE);
			menu.setVisibility(View.GONE);
		}
	}

	private View menu;
	private EditText edittext;
	private Button btnlogin;
	public Button submit;
	/**
	 * Favourite flag from the last successful page response, overwritten only when the server
	 * sends one, and forwarded to Righttop_Dialog by the title menu.
	 */
	public static String Is_fav;

	CircleoffriendsContentAdapter Adapter;
	CustomListView CusList;
	/**
	 * List the adapter displays. On the first fetch it is the very object handed to the adapter,
	 * so load-more can addAll into it and just notify.
	 */
	List<Post_list> Hlistdata;

	/**
	 * Which fetch is in flight: 11320 first load, 11321 load more, 11322 refresh; UIRefresh
	 * switches on it to decide whether to replace or extend the list.
	 */
	int OpType;
	/**
	 * Next page to request. UIRefresh increments it after every successful page, so after the
	 * first load it holds 2.
	 */
	int Page;

	String name;
	String strurl;

	private HandlerCustom LoadDataHandler;
	
	/**
	 * Static reference to the running screen, assigned in onCreate.
	 */
	public static Activity CircleoffriendsContent;

	private Dialog loading;
	private AlertDialog dialog;
	private Dialog logindialog;

	/**
	 * Whether the user may delete the post, taken from the privilege block of the response and
	 * passed to the title menu.
	 */
	private boolean candel = false;
	public static boolean isJumpMe = false;

	private int crop = 300;
	private boolean LoginState = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppUtility.mypDialog != null) {
			AppUtility.mypDialog.dismiss();
		}
		if (Adapter != null) {
			Adapter.ClearMemoryCache();
		}
	}

	public String playMsgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_circleoffriends_customlitview_activity);
		
		// The handler must exist before any request, because GetCircleoffriendsContent and GeiLou
		// pass it as the target for replies.
		LoadDataHandler = new HandlerCustom(this);//初始化LoadDataHandler
		
		tempFile = new File(Environment.getExternalStorageDirectory(), "/exampleapp/pic/" + getPhotoFileName());


		// Resets the static Righttop_Dialog settings to "1", so each newly opened thread starts
		// with default op_only and post_order values in its request URLs.
		CircleoffriendsContent = this;
        Righttop_Dialog.op_only="1";
        Righttop_Dialog.post_order="1";

		// 获取intnet带过来的参数
		GetIntentData();
		// 初始化
		Ini();
        // Intent data is read first because TitleIni reads IsTieba and the request URL reads
        // blog_id, post_id and from_push.
        DownIni();
		// 初始化Title
		TitleIni();
		// 设置初始值
		OpType = 11320;
		Page = 1;

		// 获取数据
		GetCircleoffriendsContent(Page);

		/**
		 *	自定义Toast样式
		 */
		ToastUtils.initStyle(new ToastWhiteStyle());
		ToastUtils.init(getApplicationContext());

	}

	@Override
	protected void onResume() {
		super.onResume();

		// When Righttop_Dialog.isformme is set, the thread is reloaded from page 1. Both lists are
		// emptied in place because the adapter holds them, and OpType is reset so UIRefresh
		// rebuilds the adapter. If nothing has loaded yet (Hlistdata null), the flag stays set.
		if (Righttop_Dialog.isformme) {
			if (Hlistdata != null) {
				Hlistdata.clear();
				listpics.clear();
				// 设置初始值
				OpType = 11320;
				Page = 1;
				// 获取数据
				GetCircleoffriendsContent(Page);
				Righttop_Dialog.isformme=false;
			}
		}

		if (!(OpType == 11321)
				|| !(OpType == 11322)) {
			ResumeIniTitle();
		}
	}

	/**
	 * 请求权限
	 *
	 * @param view
	 */
	public void requestPermission(View view) {

		// Asks for the storage group repeatedly via constantRequest until it is granted or
		// permanently denied; a permanent denial opens the app's permission settings page.
		XXPermissions.with(this)
				// 可设置被拒绝后继续申请，直到用户授权或者永久拒绝
				.constantRequest()
				.permission(
						Permission.Group.STORAGE)
				.request(new OnPermission() {

					@Override
					public void hasPermission(List<String> granted, boolean isAll) {
						if (!isAll) {
							ToastUtils.show("获取权限成功，部分权限未正常授予");
						}
					}

					@Override
					public void noPermission(List<String> denied, boolean quick) {
						if (quick) {
							ToastUtils.show("被永久拒绝授权，请手动授予权限");
							//如果是被永久拒绝就跳转到应用权限系统设置页面
							XXPermissions.gotoPermissionSettings(CircleoffriendsContentActivity.this);
						} else {
							ToastUtils.show("获取权限失败");
						}
					}
				});
	}

	/**
	 * 判断是否有这个权限
	 *
	 * @param view
	 */
	public void isHasPermission(View view) {
		if (XXPermissions.isHasPermission(this, Permission.Group.STORAGE)) {
			ToastUtils.show("已经获取到权限，不需要再次申请了");
		} else {
			ToastUtils.show("还没有获取到权限或者部分权限未授予");
		}
	}

	/**
	 * 跳转到权限设置界面
	 *
	 * @param view
	 */
	public void gotoPermissionSettings(View view) {
		XXPermissions.gotoPermissionSettings(this);
	}


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the clip that VoicePlayClickListenerQA holds statically, so audio does not keep
        // playing while the screen is paused.
        if (VoicePlayClickListenerQA.isPlaying) {
            VoicePlayClickListenerQA.currentPlayListener.stopPlayVoice();
    	  }
    }


    private void TitleIni() {
		Utility.Titleini(ThisActivity,
				101018,
				getResources().getString(R.string.GotoTop));

		TextView text_title = (TextView) findViewById(R.id.text_title);

		if (IsTieba) {
			// For tieba threads the title comes from the tieba_type extra; any other value keeps
			// the title set by Utility.Titleini.
			switch (getIntent().getExtras().getInt("tieba_type")) {
			case 1:
				text_title.setText(getResources().getString(R.string.Experience));
				break;
			case 2:
				text_title.setText(getResources().getString(R.string.Simulation));
				break;
			case 10:
				text_title.setText(getResources().getString(R.string.Gossip));
				break;
			case 20002:
				text_title.setText(getResources().getString(R.string.Questions));
				break;
			case 4:
                text_title.setText(getResources().getString(R.string.Video));
                break;
            default:
				break;
			}
		}
		// Tapping the title scrolls the list back to its first row.
		text_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Adapter != null) {
					Adapter.notifyDataSetChanged();
				}
				CusList.setSelection(0);
			}
		});

		menu = findViewById(R.id.Imgbtn_titleMenu);

		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both branches open Righttop_Dialog with the same delete params, blog_id and
				// candel. Tieba threads also pass IsTieba and thetype 1; other posts pass thetype
				// 2.
				if (IsTieba) {
					startActivity(new Intent(ThisActivity,
							Righttop_Dialog.class)
							.putExtra("is_fav", Is_fav)
							.putExtra("IsTieba", true)
							.putExtra("paramsdel",
									"&c=blog&a=blog_del")
							.putExtra("thetype", 1)
							.putExtra("blog_id", blog_id)
							.putExtra("candel", candel));
				} else {
					startActivity(new Intent(ThisActivity,
							Righttop_Dialog.class)
							.putExtra("is_fav", Is_fav)
							.putExtra("thetype", 2)
							.putExtra("blog_id", blog_id)
							.putExtra("candel", candel)
							.putExtra("paramsdel",
									"&c=blog&a=blog_del"));
				}
			}
		});

		btnlogin = (Button) findViewById(R.id.btn_titleMesg_submit);
		btnlogin.setText("登录");
		btnlogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ThisActivity, LoginActivity.class);
				ThisActivity.startActivity(intent);
			}
		});

	}

	private void Ini() {

		CusList = (CustomListView) findViewById(R.id.base_custonlist);
		CusList.setCanRefresh(false);

		// 设置加载更多监听
		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Load more keeps Page, which already points at the next page after the previous
				// successful fetch.
				OpType = 11321;
				GetCircleoffriendsContent(Page);
			}
		});

		CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts from page 1; UIRefresh then replaces both the list and the
				// adapter.
				OpType = 11322;
				Page = 1;
				GetCircleoffriendsContent(Page);
			}
		});
	}

	private void DownIni() {

		View rl = findViewById(R.id.my_circleoffiends_down);

		rl.setBackgroundResource(R.color.service_title_pink);
		

		ImageView circleoffiends_camara = (ImageView) rl
				.findViewById(R.id.tiebarreturntext_lin_tiebarreturntext);
		circleoffiends_camara.setImageResource(R.drawable.base_camera_white);

		edittext = (EditText) rl.findViewById(R.id.tiebarreturntext_lin_edittext);
		edittext.setBackgroundResource(R.drawable.base_round_5);

		Utility.SetDrawableBgColor(ThisActivity, edittext, R.color.white,
				R.color.white);

		submit = (Button) rl.findViewById(R.id.btnsubmit);
		submit.setTextColor(getResources().getColor(R.color.service_title_pink));
		submit.setTextSize(14);
		submit.setBackgroundResource(R.color.white);
		submit.setText(getResources().getString(R.string.Finish));

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// Disabled at once to block double posting. It is re-enabled on the not-logged-in
				// and no-network paths here, by GeiLou on empty input, and otherwise when
				// UIRefresh receives the id 234 reply.
				submit.setEnabled(false);
				if (AppUtility.isNetworkAvailable(ThisActivity)) {
					if (!MyApplication.applicationContext.islogin) {
						Utility.LoginDialog(ThisActivity);
						submit.setEnabled(true);
					} else {

						try {
							submit.setEnabled(false);
							// Type "1" sends the typed text as a plain reply; GeiLou rejects an
							// empty string with a toast.
							GeiLou(blog_id, "1",
									edittext.getText().toString(), null);
						} catch (IOException e) {
						}						
					}
				} else {
					submit.setEnabled(true);
					ToastUtil
							.showToast(ThisActivity, "网络异常，请检查您的网络");
				}
			}
		});

        circleoffiends_camara.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!AppUtility.IsNetWorkAvailable(ThisActivity)) {

					ToastUtil.showToast(ThisActivity, "网络错误");
				} else {
                    // Clears the crop flags and sets a 3:4 crop at 600x800 before the chooser
                    // opens; the camera choice sets the same values again.
                    CropHelper.isCircleoffriends = false;
					CropHelper.isChangeAvater = false;
					mCropParams.aspectX = 3;
					mCropParams.aspectY = 4;

					mCropParams.outputX = 600;
					mCropParams.outputY = 800;

					OpenCameraRoll(v);
				}

			}
		});
    }

	private String blog_id;
	private boolean IsTieba = false;
	private String post_id = null;
	private String from_push;

	/**
	 * blog_id, post_id and from_push may be null; a non-null post_id adds a post_id parameter to
	 * the page URL. getExtras() is dereferenced, so the intent must carry extras.
	 */
	private void GetIntentData() {
		blog_id = getIntent().getStringExtra("blog_id");
		post_id = getIntent().getStringExtra("post_id");
		IsTieba = getIntent().getExtras().getBoolean("is_tieba");
		from_push= getIntent().getStringExtra("from_push");
	}

	/**
	 * Builds one of four URLs. Tieba threads use index.php with op_only and route_m=bar; other
	 * posts send only post_order. post_id is appended when present. Each variant asks for 20 posts
	 * per page and goes out as request 232. Example: a non-tieba post, no post_id, page 2 gives
	 * ...&blog_id=<id>&page=2&post_order=1&pagesize=20 followed by NTEPARAMETER.
	 */
	private void GetCircleoffriendsContent(int Page) {

		// Only the first page passes true to RequestNetWorkData.
		boolean iszzz = Page == 1 ? true : false;
		String strurl = "";
		// A null from_push becomes "", because concatenating null would put the text "null" into
		// the URL.
		if (from_push == null) {
			from_push = "";
		}
		if (IsTieba) {
			if (post_id == null) {
				strurl = "https://app.example/index.php?" + "m=app&c=blog&a=blog_content&from_push="+from_push+"&blog_id=" + blog_id + "&page=" + Page
						+ "&op_only="+ Righttop_Dialog.op_only
						+ "&post_order=" + Righttop_Dialog.post_order
						+"&route_m=bar"
						+"&pagesize=20" + AppUtility.NTEPARAMETER(ThisActivity);
			} else {
				strurl = "https://app.example/index.php?" + "m=app&c=blog&a=blog_content&from_push="+ from_push +"&blog_id=" + blog_id  + "&page=" + Page + "&post_id=" + post_id
						+ "&op_only="+ Righttop_Dialog.op_only
						+ "&post_order=" + Righttop_Dialog.post_order
						+ "&route_m=bar"
						+ "&pagesize=20" + AppUtility.NTEPARAMETER(ThisActivity);
			}

		} else {
			if (post_id == null) {
				strurl = "https://app.example/?" + "m=app&c=blog&from_push="+ from_push +"&a=blog_content&blog_id=" + blog_id + "&page=" + Page
						+ "&post_order=" + Righttop_Dialog.post_order
						+ "&pagesize=20" +
						AppUtility.NTEPARAMETER(ThisActivity);
			} else {
				strurl = "https://app.example/?" + "m=app&c=blog&a=blog_content&from_push="+ from_push + "&blog_id=" + blog_id + "&page=" + Page + "&post_id=" + post_id
						+ "&post_order=" + Righttop_Dialog.post_order
						+ "&pagesize=20" +
						AppUtility.NTEPARAMETER(ThisActivity);
			}
        }
		AppUtility.RequestNetWorkData(strurl,
                232,
				LoadDataHandler, ThisActivity, iszzz, false);

	}


	@Override
	public void UIRefresh(HttpRequestInfo request) {

		// The AppUtility dialog is closed for every reply except id 256.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}

		// The reply-sending dialog is cancelled only while the screen is still alive and not
		// finishing.
		if (loading != null && loading.isShowing() && ThisActivity != null
				&& !ThisActivity.isFinishing()) {
			loading.cancel();
		}

		if (request.isOpStatus()) {

			try {
				// Parsing fills the static SETJSON result fields read below. A parse exception is
				// only printed, so the null checks below guard against a missing result.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {

				e.printStackTrace();
			}
			// 获取好友动态详情
			if (request.getId() == 232) {
				if (SETJSON.circleooffriendcontent == null)
					return;

				if (SETJSON.circleooffriendcontent.getStatus()) {
					if (SETJSON.circleooffriendcontent.getData().getIs_fav() != null) {
						Is_fav = SETJSON.circleooffriendcontent.getData()
								.getIs_fav();
					}
					if (SETJSON.circleooffriendcontent.getData()
							.getPrivilege() != null) {
						// Deletion is allowed if either can_del or user_del is true.
						candel = (SETJSON.circleooffriendcontent.getData()
								.getPrivilege().getCan_del()
								|| SETJSON.circleooffriendcontent.getData()
										.getPrivilege().getUser_del()) ? true
								: false;
					}

					CricleoffriendsContent circleoffriendscontent = SETJSON.circleooffriendcontent;
					// The server's has_next flag decides whether the list still offers more
					// replies to load.
					if (circleoffriendscontent.getData().getHas_next()) {
                        //根据服务器是否拥有下一页的数据标识来判断还有没有评论数据。
						CusList.Islast(false);
					} else {
						CusList.Islast(true);
					}
                    //PostList评论区数据
					List<Post_list> listdata = circleoffriendscontent.getData()
							.getPost_list();

					// Incremented before the switch so the next load-more asks for the following
					// page. For example, a first load with Page 1 leaves Page at 2.
					Page++;
					switch (OpType) {
					// 首次获取
					case 11320:
						ResumeIniTitle();
						
						// Hlistdata and the new adapter share listdata, so later addAll and add
						// calls change what is shown.
						Hlistdata = listdata;
						AddPicUrl(Hlistdata);
						Adapter = new CircleoffriendsContentAdapter(
								ThisActivity, listdata, blog_id, IsTieba,
								listpics, SETJSON.circleooffriendcontent
										.getData().getCan_save());
						
						CusList.setAdapter(Adapter);
						Adapter.notifyDataSetChanged();
						break;
					// 加载更多
					case 11321:
						// Picture URLs are appended before the posts, so listpics keeps following
						// post order across pages.
						AddPicUrl(listdata);
						Hlistdata.addAll(listdata);
						Adapter.notifyDataSetChanged();
						CusList.onLoadMoreComplete();
						break;

					// 下拉刷新
					case 11322:
						Hlistdata = listdata;
						AddPicUrl(Hlistdata);
						// Any clip playing from the old adapter is stopped before that adapter is
						// replaced.
						if (VoicePlayClickListenerQA.isPlaying) {
                            VoicePlayClickListenerQA.currentPlayListener.stopPlayVoice();
						}
						Adapter = new CircleoffriendsContentAdapter(
								ThisActivity, listdata, blog_id, IsTieba,
								listpics, SETJSON.circleooffriendcontent
										.getData().getCan_save());
						CusList.setAdapter(Adapter);
						Adapter.notifyDataSetChanged();
						CusList.onRefreshComplete();
						break;
					default:
						break;
					}

					// Both completion calls run after every successful page, whatever OpType was,
					// so the list's loading indicators are reset.
					CusList.onRefreshComplete();
					CusList.onLoadMoreComplete();
				} else {

					CusList.onRefreshComplete();
					CusList.onLoadMoreComplete();
					ToastUtil.showToast(ThisActivity,
							SETJSON.circleooffriendcontent.getMsg());
					// A false status shows the server's message and closes the screen.
					finish();
				}
			}

			// 添加评论
			if (request.getId() == 234) {

				// Re-enabled first, so the button comes back even if no result was parsed.
				submit.setEnabled(true);

				if (SETJSON.ccffpost == null)
					return;
				ToastUtil.showToast(ThisActivity, SETJSON.ccffpost.getMsg());

				if (SETJSON.ccffpost.getStatus()) {	
					// 还有下一页时新评论不在当前列表末尾，不追加
					if(!SETJSON.circleooffriendcontent.getData().getHas_next()){
						// The new post is wrapped twice: one copy goes into the shown list, and
						// the other into a one-item list used only to collect its picture URLs.
						Hlistdata.add(new Post_list(SETJSON.ccffpost.getData()));
						Post_list listdata = new Post_list(SETJSON.ccffpost.getData());
						List<Post_list> PicListdata = new ArrayList<Post_list>();
						PicListdata.add(listdata);
						//将添加的图片链接放到listpics里面
						AddPicUrl(PicListdata);
						Adapter.notifyDataSetChanged();
					}

					// The input is cleared only when the server accepted the reply.
					edittext.setText("");
				}
			}

		} else {
			if (request.getId() == 234) {
				submit.setEnabled(true);
			}
			// Failed page loads are handed to NETWORKJudge with the same URL, id and handler.
			if (request.getId() == 232) {
				submit.setEnabled(true);
				AppUtility.NETWORKJudge(request, request.getUrl(),
						request.getId(), LoadDataHandler, this, false, true,  null);
			}
		}
	}

	private List<String> listpics = new ArrayList<String>();

	/**
	 * Collects the content of each PostContent of type "2", scanning posts and their parts in
	 * order and skipping posts with null content. It only appends; onResume clears listpics before
	 * reloading.
	 */
	private void AddPicUrl(List<Post_list> Hlistdata2) {
		for (int i = 0; i < Hlistdata2.size(); i++) {
			if (Hlistdata2.get(i).getPost_content() != null) {
				for (int j = 0; j < Hlistdata2.get(i).getPost_content().size(); j++) {
					// 类型"2"为图片
					if ("2".equals(((PostContent) Hlistdata2
							.get(i).getPost_content().get(j)).getType())) {
						listpics.add(((PostContent) Hlistdata2.get(i).getPost_content()
								.get(j)).getContent());
					}
				}
			}
		}
	}

	/**
	 * Posts a reply as request 234. Type "1" sends URL-encoded blog_id, type and content as a form
	 * string. Any other type sends a multipart body with dosubmit, blog_id, type and the image as
	 * the "pic" part. Empty text with a null uri only shows a toast. Tieba threads add route_m=bar
	 * to the endpoint.
	 */
	private void GeiLou(String blog_id, String type, String content, Uri uri)
			throws IOException {

		if (content.equals("") && uri == null) { // retuen nothing
			submit.setEnabled(true);
			ToastUtil.showToast(ThisActivity, "没有回复内容！");
		} else {

			// The loading dialog is created once and reused for later replies.
			if (loading == null) {

				if (ThisActivity == null)
					return;

				loading = AppUtility.createLoadingDialog(ThisActivity);
			}

			if (!loading.isShowing()) {
				loading.show();
			}

			MyTask mTask = new MyTask();

			Map<String, String> entities = new HashMap<String, String>();

			entities.put("dosubmit", "1");

			String strpost;

			if (type.equals("1")) { // text

				strpost = "&dosubmit=1&blog_id=" + URLEncoder.encode(blog_id, "UTF-8")
						+ "&type=" + type
						+ "&content=" + URLEncoder.encode(content, "UTF-8");
				mTask.SetPostData(strpost);

			} else {

				entities.put("blog_id", blog_id);
				entities.put("type", type);

				// 设置文件，构建文件参数的哈希列表，用来传递到网络请求方法中
				Map<String, FileBody> files = new HashMap<String, FileBody>();
				// The picked image is decoded and compressed by ImageUtil into a new file in the
				// app's private files directory, and that copy is uploaded. If a file with that
				// name already exists, createNewFile returns false and the existing file is sent
				// without compressing.
				File f = new File(uri.getPath());
				f.length();
				Bitmap bmp = ImageUtil.compressImageFromFile(uri.getPath());

				// Compress_temp_img
				String strNewFilename = getFilesDir().getPath()
						+ getPhotoFileNamenot();
				File f1 = new File(strNewFilename);

				if (f1.createNewFile()) {
					ImageUtil.compressBmpToFile(bmp, f1);
				}

				f1.length();
				// Sent as image/jpeg with a utf-8 charset under the field name "pic".
				FileBody filebodyTestImg = new FileBody(f1, "image/jpeg",
						"utf-8");
				files.put("pic", filebodyTestImg);
				MultipartEntity postdata = AppUtility.GetMultipartEntity(entities, files);
				mTask.SetPostData(postdata);

			}

			// Id 234 routes the server reply to the add-reply branch of UIRefresh.
			mTask.request.setId(234);
			String Url = "";
			if (IsTieba) {
				Url = "https://app.example/?"
						+ "m=app&c=blog&a=post_add"
						+ "&route_m=bar" + AppUtility.NTEPARAMETER(ThisActivity);
			} else {
				Url = "https://app.example/?"
						+ "m=app&c=blog&a=post_add" + AppUtility.NTEPARAMETER(ThisActivity);
			}

			mTask.request.setUrl(Url);
			mTask.execute(Url, LoadDataHandler, CircleoffriendsContentActivity.this);

		}

	}

	public final static String IMAGE_UNSPECIFIED = "image/*";
	public static final int PHOTOHRAPH = 1;
	public static final int PHOTOZOOM = 2;
	public static final int PHOTORESOULT = 3;
	public static final int NONE = 0;

	public static Bitmap theSendbmp;


	private static final int PHOTO_REQUEST_CUT = 3;
	private File tempFile;
	private File sdcardTempFile;

	/**
	 * Reads the "data" bitmap from the result extras, compresses it to JPEG at quality 100 in
	 * memory and prints the byte array's toString; nothing is returned or stored. Results without
	 * extras do nothing.
	 */
	private void sentPicToNext(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] photodata = baos.toByteArray();
				System.out.println(photodata.toString());
			} catch (Exception e) {

				e.getStackTrace();
			} finally {
				try {
					if (baos != null) {
						baos.close();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	/**
	 * Starts the camera. From API 19 the photo is written to faceImage.jpg under
	 * CropHelper.IMGPATH with request code 10; older versions use CropHelper's capture intent on
	 * mCropParams.uri with code 128.
	 */
	@SuppressLint("NewApi")
	private void OpenCameraRoll2() {
		CropHelper.isCame = true;
		if (Build.VERSION.SDK_INT >= 19) {
			Intent intents = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intents.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(CropHelper.IMGPATH,
							"faceImage.jpg")));
			startActivityForResult(intents, 10);
		} else {
			Intent cameraintent = CropHelper
					.buildCaptureIntent(mCropParams.uri);
			startActivityForResult(cameraintent, 128);
		}
	}
	/**
	 * 打开相机相册
	 * 
	 * @param v
	 */
	private void OpenCameraRoll(View v) {

		if (!MyApplication.applicationContext.islogin) {
			//用户未登陆的时候进行登陆提示
			Utility.LoginDialog(ThisActivity);
		} else {

			// The chooser is built once and cached, so storage permission is requested only when
			// it is first built.
			if (dialog1 == null) {
				requestPermission(v);
				dialog1 = new AlertDialog.Builder(ThisActivity)
						.setItems(new String[] { "照相机", "相册" },	new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,int which) {

										try {
											// Item 0 is the camera and item 1 the gallery;
											// CropHelper.isCame is set to match the chosen source
											// before the intent starts.
											if (which == 0) {
												CropHelper.isCame = true; // tag
																			// for
																			// came
												mCropParams.aspectX = 3;
												mCropParams.aspectY = 4;

												mCropParams.outputX = 600;
												mCropParams.outputY = 800;

												OpenCameraRoll2();

											} else {
												CropHelper.isCame = false; // tag
																			// for
																			// not
																			// came,
																			// got
																			// IMAGE
												//API 19及以上直接从相册选取图片
												if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
													// From KitKat the gallery is opened with ACTION_PICK
													// on external images and request code 126; earlier
													// versions use CropHelper's crop-from-gallery intent
													// with code 127.
													Intent in = new Intent(
															Intent.ACTION_PICK,
															null);
													in.setDataAndType(
															MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
															IMAGE_UNSPECIFIED);
													startActivityForResult(in, 126);

												} else {
													startActivityForResult(CropHelper.buildCropFromGalleryIntent(mCropParams),127);
												}

											}

										} catch (ActivityNotFoundException e) {

											// startActivityForResult throws this when no installed
											// app handles the intent.
											ToastUtil
                                                    .showToast(
                                                            ThisActivity,
                                                            "您没有安装相册类应用，无法使用此功能！");
										}
									}

								}).create();
			}
			if (dialog1 != null && !dialog1.isShowing()) {
				dialog1.show();
			}
		}

	}

	private AlertDialog dialog1;

    /**
     * Crop settings shared with the base class through getCropParams; the click handlers change
     * them before each pick.
     */
    CropParams mCropParams = new CropParams();

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(Uri uri) {

        if (uri == null) {
            return;
        }
        try {
            GeiLou(blog_id, "2", "", uri);
        } catch (IOException e) {
            e.printStackTrace();
            if (loading != null && loading.isShowing()) {
                loading.cancel();
            }
            ToastUtil.showToast(ThisActivity, "图片处理失败");
        }
    }

}
