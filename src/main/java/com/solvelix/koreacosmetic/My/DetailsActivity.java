/*
 * Shows another user's profile, fetched by the "user_id" intent extra, and lets the viewer change
 * two per-user visibility settings, block the user, or, for an admin, toggle whether the user may
 * log in. onCreate binds the views, fills fixed labels and sends the profile request. All network
 * calls go through one HandlerCustom, whose responses arrive in UIRefresh and are told apart by
 * request id: 247 profile, 248 read_hb, 249 read_mb, 211 blacklist and 276 login access. Parsed
 * results are read from static fields of SETJSON, so UIRefresh depends on JSONResolveNew having
 * filled them for the current request.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.Blog;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.UserDetails;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.System.ChatPage;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

/**
 * Implements HandlerCallback so that LoadDataHandler, built with this activity, can hand each
 * finished request back to UIRefresh.
 */
public class DetailsActivity extends BaseActivity implements HandlerCallback {

	ImageView avatar;
	RoundImageLoader avatarloader;
	NetWorkImage imageloader;
	TextView avatar_text, username, userid, vip, lv, area_left_text,
			area_right_text, signature_left_text, signature_right_text,
			sex_left_text, sex_right_text, albums_text;
	ImageView leftimg, conimg, rightimg;

	LinearLayout signature_linear, sex_linear, area_linear, albums_linear;

	private HandlerCustom LoadDataHandler;

	CheckBox lethim_checkbox, notlook_checkbox;

	private String user_id;

	Button seal, submit;
	/**
	 * Gate for both checkbox listeners: true means a change came from the user and must be sent to
	 * the server. UIRefresh clears it briefly while it reverts a box after a failed save, so the
	 * revert does not send a request of its own.
	 */
	private boolean isHandCheck = true;

	/**
	 * loading is created lazily by MyDialog and reused for every request; logindialog is not
	 * assigned in this class.
	 */
	Dialog loading , logindialog;

	@Override
	protected void onDestroy() {
		// The dialog kept in AppUtility's static field is dismissed here so that it is not left
		// attached to a destroyed window.
		super.onDestroy();
		if (AppUtility.mypDialog != null) {
			AppUtility.mypDialog.dismiss();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_details_activity);
		Utility.Titleini(ThisActivity, 101011, "");

		avatarloader = new RoundImageLoader(ThisActivity);
		imageloader = new NetWorkImage(ThisActivity);

		LoadDataHandler = new HandlerCustom(this);

		avatar = (ImageView) findViewById(R.id.my_main_head);
		avatar_text = (TextView) findViewById(R.id.my_main_head_text);

		leftimg = (ImageView) findViewById(R.id.my_details_left_img);
		conimg = (ImageView) findViewById(R.id.my_details_content_img);
		rightimg = (ImageView) findViewById(R.id.my_details_right_img);

		username = (TextView) findViewById(R.id.my_main_name);
		userid = (TextView) findViewById(R.id.my_main_isid);

		signature_left_text = (TextView) findViewById(R.id.my_details_signature_left_text);
		signature_right_text = (TextView) findViewById(R.id.my_details_signature_right_text);

		sex_left_text = (TextView) findViewById(R.id.my_details_sex_left_text);
		sex_right_text = (TextView) findViewById(R.id.my_details_sex_right_text);

		area_left_text = (TextView) findViewById(R.id.my_details_area_left_text);
		area_right_text = (TextView) findViewById(R.id.my_details_area_right_text);

		albums_text = (TextView) findViewById(R.id.my_details_albums_text);

		vip = (TextView) findViewById(R.id.my_main_vip);
		lv = (TextView) findViewById(R.id.my_main_lv);

		seal = (Button) findViewById(R.id.my_main_seal);

		signature_linear = (LinearLayout) findViewById(R.id.my_details_signature_linear);
		sex_linear = (LinearLayout) findViewById(R.id.my_details_sex_linear);
		area_linear = (LinearLayout) findViewById(R.id.my_details_area_linear);
		albums_linear = (LinearLayout) findViewById(R.id.my_details_albums_linear);

		lethim_checkbox = (CheckBox) findViewById(R.id.my_details_lethim_checkbox);
		notlook_checkbox = (CheckBox) findViewById(R.id.my_details_notlook_checkbox);

		submit = (Button) findViewById(R.id.my_details_submit);
		// Order matters: user_id must be read from the intent before GetUserDetailsById builds the
		// profile URL, and TextIni only sets labels, so it can run before the data arrives.
		GetIntentData();
		TextIni();
		GetUserDetailsById(user_id);
		Utility.SetDrawableBgColor(ThisActivity, seal, R.color.service_title_pink,
				R.color.service_title_pink);
		// The seal button asks for confirmation first, because SetDisallowlogin immediately
		// changes the target user's login access on the server.
		seal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(ThisActivity).setTitle("注意")
						.setMessage("确认要执行此操作吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								SetDisallowlogin();
							}
						}).setNegativeButton("取消", null).show();

			}
		});
	}

	/**
	 * Picks the endpoint from the profile already in SETJSON.userdetails: can_access "2" calls
	 * disallow_login and any other value calls allow_login. The result returns as request 276,
	 * which stores the new can_access value and relabels the button. It reads SETJSON.userdetails
	 * without a null check, so it relies on the profile having loaded, which is also the only way
	 * the button becomes visible.
	 */
	private void SetDisallowlogin() {
		String loginAction;
		if(SETJSON.userdetails.getData().getCan_access().equals("2")){
			loginAction = "disallow_login";
		}else{
			loginAction = "allow_login";
		}
		MyDialog();
		MyTask mTask = new MyTask();
		String strpost = "&user_id=" + user_id;
		mTask.SetPostData(strpost);
		mTask.request.setId(276);
		// NTEPARAMETER supplies the shared query parameters that every URL in this class appends
		// after its own.
		String Url = "https://app.service.example/?m=app&c=user&a="+ loginAction + AppUtility.NTEPARAMETER(ThisActivity);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);

	}

	private void GetIntentData() {
		user_id = getIntent().getStringExtra("user_id");
	}

	/**
	 * The profile is loaded through AppUtility.RequestNetWorkData with id 247 rather than through
	 * a MyTask, so its reply is handled by the first branch of UIRefresh.
	 */
	private void GetUserDetailsById(String user_id) {

		String strurl = "https://app.service.example/?m=app&c=user&a=profile&user_id="
				+ user_id + AppUtility.NTEPARAMETER(ThisActivity);
		AppUtility.RequestNetWorkData(strurl, 247, LoadDataHandler,
				ThisActivity, true, false);
	}

	/**
	 * Saves the read_hb setting for user_id as a POST with id 248. The value is "2" when
	 * notlook_checkbox becomes checked and "1" when it is cleared.
	 */
	private void ReadHb(String read_hb) {
		MyDialog();
		MyTask mTask = new MyTask();
		String strpost = "&dosubmit=1&read_hb=" + read_hb + "&user_id=" + user_id;
		mTask.SetPostData(strpost);
		mTask.request.setId(248);
		String Url = "https://app.service.example/?m=app&c=user&a=read_hb"
				+ AppUtility.NTEPARAMETER(ThisActivity);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);

	}

	/**
	 * The read_mb counterpart of ReadHb, driven by lethim_checkbox and answered as request 249.
	 */
	private void read_mb(String read_mb) {
		MyDialog();
		MyTask mTask = new MyTask();
		String strpost = "&dosubmit=1&read_mb=" + read_mb + "&user_id="
				+ user_id;
		mTask.SetPostData(strpost);
		mTask.request.setId(249);
		String Url = "https://app.service.example/?m=app&c=user&a=read_mb"
				+ AppUtility.NTEPARAMETER(ThisActivity);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);

	}

	/**
	 * Registers the two checkbox listeners. FillData calls this only after it has set the boxes
	 * from the profile, so the initial setChecked calls of the first fill do not trigger save
	 * requests.
	 */
	private void CheckCircleoFriends() {

		lethim_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isHandCheck) {
							if (isChecked) {
								read_mb("2");

							} else {
								read_mb("1");

							}
						}

					}
				});
		notlook_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isHandCheck) {
							if (isChecked) {
								ReadHb("2");

							} else {
								ReadHb("1");

							}
						}

					}
				});
	}

	private void TextIni() {

		String signature = getResources().getString(R.string.Signature);
		String sex = getResources().getString(R.string.Sex);
		String area = getResources().getString(R.string.Area);
		String albums = getResources().getString(R.string.Gallery);

		String lithime = getResources().getString(R.string.CantCircleOfMyFriends);
		String notlook = getResources().getString(R.string.DoNotCircleOfFriends);

		signature_left_text.setText(signature);
		sex_left_text.setText(sex);
		area_left_text.setText(area);
		albums_text.setText(albums);

		lethim_checkbox.setText(lithime);
		notlook_checkbox.setText(notlook);
	}

	/**
	 * Copies the profile into the views and prepares the controls that depend on it. Every field
	 * is read through getData() without a null check, so it must only be called with a successful
	 * profile.
	 */
	private void FillData(UserDetails userdetails) {
		avatarloader.DisplayImage(userdetails.getData().getAvatar(), avatar);
		Utility.TypeText(userdetails.getData().getUser_desc(), avatar_text,
				ThisActivity);
		avatar_text.setVisibility(View.VISIBLE);
		username.setText(userdetails.getData().getNickname());
		userid.setText("ID:" + userdetails.getData().getUser_id());

		signature_right_text.setText(userdetails.getData().getSignature());
		sex_right_text.setText(userdetails.getData().getSex());
		area_right_text.setText(userdetails.getData().getDistrict());

		Utility.getVip(userdetails.getData().getCertificate(), vip,
				ThisActivity);
		Utility.getLv(userdetails.getData().getLevel_name(), lv, ThisActivity);
		lv.setVisibility(View.VISIBLE);
		
		// Shows up to three album thumbnails in the order left, content, right. For example, a
		// blog list of size 2 fills leftimg and conimg and leaves rightimg untouched.
		if (userdetails.getData().getBlog() != null
				&& userdetails.getData().getBlog().size() > 0) {
			imageloader.DisplayImage(((Blog) userdetails.getData().getBlog().get(0))
					.getThumb(), leftimg);
			if (userdetails.getData().getBlog().size() > 1) {
				imageloader.DisplayImage(((Blog) userdetails.getData().getBlog().get(1))
						.getThumb(), conimg);
				if (userdetails.getData().getBlog().size() > 2) {
					imageloader.DisplayImage(((Blog) userdetails.getData().getBlog()
							.get(2)).getThumb(), rightimg);

				}
			}
		}
		
		// The seal button is shown only when getIs_app_admin is true, and its label follows the
		// same can_access "2" test that SetDisallowlogin uses to pick its endpoint.
		if(!userdetails.getData().getIs_app_admin()){
			seal.setVisibility(View.GONE);
		}else{
			seal.setVisibility(View.VISIBLE);
			if(userdetails.getData().getCan_access().equals("2")){
				seal.setText("禁止登录");
			}else{
				seal.setText("允许登录");
			}
		}

		// user_id is replaced with the id the server returned, and the album, chat, friend and
		// blacklist actions that follow all use this value.
		user_id = userdetails.getData().getUser_id();
		albums_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(ThisActivity,
						CircleoffriendsActivity.class).putExtra("isAlbums",
						true).putExtra("user_id", user_id));

			}
		});

		// The server's "1" checks the box. The listeners are not attached yet at this point on the
		// first fill, so these calls only set the display.
		if (userdetails.getData().getRead_mb().equals("1")) {
			lethim_checkbox.setChecked(true);
		} else {
			lethim_checkbox.setChecked(false);
		}

		if (userdetails.getData().getRead_hb().equals("1")) {
			notlook_checkbox.setChecked(true);
		} else {
			notlook_checkbox.setChecked(false);
		}

		CheckCircleoFriends();

	}
	
	private void MoveToBlackdialog() {
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("是否把此人加入黑名单，双向都不接受信息？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AddBlackList(user_id);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	private void AddBlackList(String user_id) {
		MyDialog();
		MyTask mTask = new MyTask();
		String strpost = "&dosubmit=1&user_id=" + user_id;
		mTask.SetPostData(strpost);
		mTask.request.setId(211);
		String Url = "https://app.service.example/?m=app&c=chat&a=add_blacklist" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// The loading dialog is cancelled only while the activity is still alive, so a reply that
		// arrives during or after finishing does not touch a dead window.
		if (loading != null && loading.isShowing() && ThisActivity != null && !ThisActivity.isFinishing()) {
			loading.cancel();
		}
		if (request.isOpStatus()) {
			try {
				// A parse failure is only printed. The id branches below then work with whatever
				// the SETJSON static fields hold, and each branch returns early if its field is
				// null.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Profile reply. Is_self "2" hides submit. Otherwise Is_friend "1" sets up the
			// add-friend action, and any other value shows the checkboxes, sets up the
			// send-message action and wires the title menu icon to the blacklist dialog.
			if (request.getId() == 247) {

				if (SETJSON.userdetails == null)
					return;
				if (SETJSON.userdetails.getStatus()) {

					FillData(SETJSON.userdetails);

				}

				if (SETJSON.userdetails.getData().getIs_self().equals("2")) {
					submit.setVisibility(View.GONE);

				} else {
					if (SETJSON.userdetails.getData().getIs_friend()
							.equals("1")) {
						lethim_checkbox.setVisibility(View.GONE);
						notlook_checkbox.setVisibility(View.GONE);
						Utility.Titleini(ThisActivity, 101011,getResources().getString(R.string.Details));
						Utility.SetDrawableBgColor(ThisActivity, submit,
								R.color.service_title_pink,
								R.color.service_title_pink);
						submit.setVisibility(View.GONE);
						
						String str = getResources().getString(R.string.AddTofriends);
						
						submit.setText(str);
						submit.setOnClickListener(new View.OnClickListener() {

							// Visitors who are not logged in get the login dialog instead of the
							// add-friend screen.
							@Override
							public void onClick(View v) {
								if (!MyApplication.applicationContext.islogin) {
									Utility.LoginDialog(ThisActivity);
								} else {
									startActivity(new Intent(ThisActivity,
											AddASFriendsActivity.class)
											.putExtra("user_id", user_id));
								}

							}
						});
					} else {
						lethim_checkbox.setVisibility(View.VISIBLE);
						notlook_checkbox.setVisibility(View.VISIBLE);
						Utility.Titleini(ThisActivity, 101009,getResources().getString(R.string.Details));
						Utility.SetDrawableBgColor(ThisActivity, submit,
								R.color.service_title_pink,
								R.color.service_title_pink);
						String str = getResources().getString(R.string.SendMessage);
						 submit.setVisibility(View.GONE);
						submit.setText(str);
						ImageView menu = (ImageView) findViewById(R.id.Imgbtn_titleMenu);
						menu.setVisibility(View.GONE);
						menu.setImageResource(R.drawable.base_ban_white_png);
						menu.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								MoveToBlackdialog();
							}
						});
						submit.setOnClickListener(new View.OnClickListener() {

							// Same login check as the add-friend button, but a logged-in viewer
							// opens ChatPage for this user.
							@Override
							public void onClick(View v) {
								if (!MyApplication.applicationContext.islogin) {
									Utility.LoginDialog(ThisActivity);
								} else {
									startActivity(new Intent(ThisActivity,
											ChatPage.class).putExtra("user_id",
											user_id));
								}

							}
						});
					}

				}
				AppUtility.DialogClose();

			}


			// read_hb reply. The server message is always shown. On failure, notlook_checkbox is
			// flipped back with isHandCheck off, so the revert does not call ReadHb again.
			// Example: the user checks the box, ReadHb("2") fails, and the box returns to
			// unchecked without sending "1".
			if (request.getId() == 248) {
				if (SETJSON.basebean == null)
					return;
				ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());

				if (!SETJSON.basebean.getStatus()) {
					isHandCheck = false;
					notlook_checkbox.setChecked(!notlook_checkbox.isChecked());
					isHandCheck = true;
					AppUtility.DialogClose();
				}

			}
			// read_mb reply, handled like 248 but reverting lethim_checkbox instead.
			if (request.getId() == 249) {
				if (SETJSON.basebean == null)
					return;
				ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());

				if (!SETJSON.basebean.getStatus()) {
					isHandCheck = false;
					lethim_checkbox.setChecked(!lethim_checkbox.isChecked());
					isHandCheck = true;
					AppUtility.DialogClose();
				}

			}
			
			// Blacklist reply. On success the activity closes, since it was showing a user who is
			// now blocked.
			if(request.getId() == 211){
				if (SETJSON.basebean == null)
					return;
				ToastUtil.showToast(this, SETJSON.basebean.getMsg());
				if (SETJSON.basebean.getStatus()) {
					AppUtility.DialogClose();
					finish();
				}
			}
			
			// Login-access reply. On success the new can_access value is written back into the
			// cached profile, so the next seal tap picks the opposite endpoint and the label
			// matches.
			if(request.getId() == 276){
				
				if (SETJSON.allowlogin == null)
					return;
				ToastUtil.showToast(this, SETJSON.allowlogin.getMsg());
				if (SETJSON.allowlogin.getStatus()) {
					SETJSON.userdetails.getData().setCan_access(SETJSON.allowlogin.getData().getCan_access());
					if(SETJSON.userdetails.getData().getCan_access().equals("2")){
						seal.setText("禁止登录");
					}else{
						seal.setText("允许登录");
					}
					AppUtility.DialogClose();
				}
				
			}

		} else {
			// Any failed request, whatever its id, is passed to NETWORKJudge together with the
			// profile URL and id 247.
			AppUtility.DialogClose();
			String strurl = "https://app.service.example/?m=app&c=user&a=profile&user_id="+ user_id + AppUtility.NTEPARAMETER(ThisActivity);
			AppUtility.NETWORKJudge(request, strurl, 247, LoadDataHandler,this, false, true, null);
		}
	}
	
	/**
	 * Creates the loading dialog only once and shows it only if it is not already showing. This
	 * keeps overlapping requests from stacking several dialogs, and UIRefresh cancels it when a
	 * reply comes in.
	 */
	private void MyDialog(){
		if (loading == null) {
			loading = AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!loading.isShowing()) {
			loading.show();
		}
	}

}
