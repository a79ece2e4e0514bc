/*
 * Shows one hospital's circle page: a header with name, avatar and VIP mark, five fragment tabs in
 * a ViewPager with a row of tab labels, and buttons for online contact and for joining or leaving
 * the circle. onCreate builds the pager and labels, then asks the server for the hospital content
 * (request id 259). Every network reply comes back through UIRefresh, which parses it into static
 * SETJSON fields and branches on the request id: 259 fills the header and fragments, while 260
 * (join) and 265 (quit) update the join button. The static data field holds the loaded hospital
 * for the button handlers, and ownData puts it back on resume.
 */
package com.solvelix.koreacosmetic.Hospital;

import NewWorkImg.RoundImageLoader;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.HospitalContent62Data;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseWebActivity;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.koreacosmetic.My.Righttop_Dialog;
import com.solvelix.koreacosmetic.SetupFragment.MyFragmentPagerAdapter;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.TheStatistics;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;

/***
 * 精简医院圈主页
 */
public class HospitalContentActivity extends FragmentActivity implements
		HandlerCallback {

	private static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;
	/**
	 * Read from the "hospital_id" intent extra, then replaced by the saved-state value when one
	 * exists; used for statistics, the title menu and the consultation page.
	 */
	private String hospital_id;
	/**
	 * Tab labels; plaza, synopsis, quotes, preferential and member match pager positions 0 to 4 in
	 * that order.
	 */
	private TextView quotes, preferential, member, synopsis, plaza;
	private HospitalContentPlazaFragment plazaFragment; // 广场
	private HospitalContentMemberPriceFragment hcmpf;
	private HospitalContentSortFragment hsf;
	private ViewPager mPager; // 页卡内容
	private ArrayList<Fragment> fragmentsList; // Fragment列表
	private Button online, addcircle;
	private AlertDialog logindialog;
	/**
	 * Public static, so all instances of this page share one value; set together with ownData on
	 * each successful load and read by the button handlers for the group id, dialog URL and name.
	 */
	public static HospitalContent62Data data;
	// This page's own data, put back into data when it resumes over another hospital page.
	private HospitalContent62Data ownData;

	/**
	 * Public static flag, set true after a successful hospital load and cleared on every resume
	 * and every tab change.
	 */
	public static boolean iszzz = false;

	// Handler
	private HandlerCustom LoadDataHandler;
	// 图片加载
	private RoundImageLoader avatarimageloader;

	// Dialog
	Dialog dialog;

	/**
	 * Stores hospital_id so onCreate can restore it when the activity is recreated; the null check
	 * makes sure a bundle exists to write into.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (null == outState) {
			outState = new Bundle();
		}
		outState.putString("hospital_id", hospital_id);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Closes the shared progress dialog held in AppUtility.mypDialog so it does not stay up after
	 * this page is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppUtility.mypDialog != null) {
			AppUtility.mypDialog.dismiss();
		}
	}

	/**
	 * Order matters: the labels must exist before the first tab is highlighted, and the handler
	 * and image loader must exist before GetHospital62, because the reply is delivered to
	 * LoadDataHandler and Ini uses avatarimageloader.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hospital_content_main_activity);
		GetIntentData();
		if (savedInstanceState != null) {
			hospital_id = savedInstanceState.getString("hospital_id");
		}

		/* Title */
		Utility.Titleini(this, 101009,
				getResources().getString(R.string.HospitalCircle));

		mPager = (ViewPager) findViewById(R.id.hospital_content_viewpager);
		// Tab
		InitViewPager();
		// Textview
		InitTextView();

		// InitTextView paints every label in the default color, so tab 0, which the pager shows
		// first, is highlighted here by hand.
		plaza.setTextColor(getResources().getColor(R.color.service_title_pink));
		// Handler
		LoadDataHandler = new HandlerCustom(this);
		avatarimageloader = new RoundImageLoader(this);

		GetHospital62();
	}

	private void GetIntentData() {
		hospital_id = getIntent().getStringExtra("hospital_id");
	}

	/**
	 * Reloads the hospital when JoinHospitalCircleActivity.isformJoinHospitalCircleActivity is
	 * set, clearing the flag first so it fires once. It then restores the shared data from
	 * ownData, in case another page of this class replaced it, and rebuilds the title so it
	 * matches the current login state.
	 */
	@Override
	protected void onResume() {
		if (JoinHospitalCircleActivity.isformJoinHospitalCircleActivity) {
			JoinHospitalCircleActivity.isformJoinHospitalCircleActivity = false;
			GetHospital62();
		}
		if (ownData != null) {
			data = ownData;
		}
		// Title
		TitleIni();
		iszzz = false;
		super.onResume();
	}

	/** Title */
	private void TitleIni() {
		// The menu does nothing on a fast repeat tap or before a hospital reply has been parsed.
		// Non-managers get Righttop_Dialog with thetype 5, isshowdel "1" and ShareCircleType "8";
		// managers get thetype 3.
		ImageButton menu = (ImageButton) findViewById(R.id.Imgbtn_titleMenu);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Utility.isFastClick()) {
					if (SETJSON.hospitalcontent62 != null) {
						if (!SETJSON.hospitalcontent62.getData().getManager()) {
							HospitalContentActivity.this
									.startActivity(new Intent(
											HospitalContentActivity.this,
											Righttop_Dialog.class)
											.putExtra("is_fav",
													SETJSON.hospitalcontent62
															.getData()
															.getIs_fav())
											.putExtra("isshowdel", "1")
											.putExtra("thetype", 5)
											.putExtra("hospital_id",
													hospital_id)
											.putExtra("ShareCircleType", "8"));
						} else {
							HospitalContentActivity.this
									.startActivity(new Intent(
											HospitalContentActivity.this,
											Righttop_Dialog.class)
											.putExtra("thetype", 3)
											.putExtra("hospital_id",
													hospital_id)
											.putExtra("is_fav",
													SETJSON.hospitalcontent62
															.getData()
															.getIs_fav()));
						}
					}
				}
			}
		});
		// Only one of the two title controls shows: the login button when logged out, the menu
		// when logged in.
		Button btnlogin = (Button) findViewById(R.id.btn_titleMesg_submit);
		btnlogin.setText("登录");
		if (MyApplication.applicationContext.islogin) {
			btnlogin.setVisibility(View.GONE);
			menu.setVisibility(View.VISIBLE);
		} else {
			btnlogin.setVisibility(View.VISIBLE);
			menu.setVisibility(View.GONE);
		}
		btnlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HospitalContentActivity.this,
						LoginActivity.class);
				HospitalContentActivity.this.startActivity(intent);
			}
		});

		// One-time help overlay. The preference is set to "1" before the image is shown, so later
		// resumes skip this block; a tap on the image hides it.
		if (!"1".equals(SharedPreferencesOperations.GetIni(
				HospitalContentActivity.this, "HospitalContentActivityHP"))) {
			SharedPreferencesOperations.SaveIni("HospitalContentActivityHP",
					"1", HospitalContentActivity.this);
			final ImageView bg_help = (ImageView) findViewById(R.id.bg_help);
			bg_help.setBackgroundResource(R.drawable.hospital_content);
			bg_help.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bg_help.setVisibility(View.GONE);
				}
			});
		}
	}

	/***
	 * 退出圈子
	 */
	private void Quit_Group() {
		// Shows the loading dialog and posts the current group id with request id 265, so the
		// reply reaches the join/quit branch of UIRefresh. It needs data from a successful load.
		MyDialog();
		MyTask mTask = new MyTask();
		String postdata = "&group_id=" + data.getGroup_id();
		mTask.SetPostData(postdata);
		mTask.request.setId(265);
		String Url = "https://app.beauty-circle.example/?m=app&c=hospital_n&a=quit_group"
				+ AppUtility.NTEPARAMETER(HospitalContentActivity.this);
		mTask.request.setUrl(Url);

		mTask.execute(Url, LoadDataHandler, HospitalContentActivity.this);
	}

	/** 显示医院圈信息 */
	private void Ini(HospitalContent62Data hospitalContent62Data) {
		LinearLayout Linear = (LinearLayout) findViewById(R.id.hospital_content_tab_bg);
		Linear.setVisibility(View.VISIBLE);
		TextView username = (TextView) findViewById(R.id.hospital_content_username);
		ImageView avatar = (ImageView) findViewById(R.id.hospital_content_avatar);
		TextView kr_username = (TextView) findViewById(R.id.hospital_content_username_kr);
		TextView vip = (TextView) findViewById(R.id.hospital_content_vip);

		Utility.SetDrawableBgColor(HospitalContentActivity.this, online,
				R.color.service_botton_blue, R.color.service_botton_blue);
		online.setVisibility(View.VISIBLE);
		addcircle.setVisibility(View.VISIBLE);
		online.setTextColor(getResources().getColor(R.color.white));
		addcircle.setTextColor(getResources().getColor(R.color.white));

		if (hospitalContent62Data.getAdditional_name().equals("")) {
			kr_username.setVisibility(View.GONE);
		} else {
			kr_username.setVisibility(View.VISIBLE);
			kr_username.setText(hospitalContent62Data.getAdditional_name());
		}
		if (!hospitalContent62Data.getDialog().equals("1")) {
			online.setText(getResources().getString(R.string.OnlineDialogue));
			online.setOnClickListener(new ButtonChick(0));
		} else {
			online.setText(getResources()
					.getString(R.string.OnlineConsulatation));
			online.setOnClickListener(new ButtonChick(1));
		}
		username.setText(hospitalContent62Data.getName());
		avatarimageloader.DisplayImage(hospitalContent62Data.getAvatar(),
				avatar);
		// The group status string is converted to an int; any value other than 1, 5 or 10 hides
		// the join button.
		ChangeAddCircleState(StringUtils.toInt(hospitalContent62Data
				.getGroup_status()));
		/** 显示VIP */
		Utility.getVip(hospitalContent62Data.getCertificate(), vip,
				HospitalContentActivity.this);
	}

	/***
	 * 加入圈子前的验证 状态切换
	 * 
	 * @param key
	 */
	public void ChangeAddCircleState(int key) {
		// Maps the circle status to the join button. 1 means not a member: account type "28" leads
		// to the application page (action 5), and any other type joins directly (action 2). 5
		// means pending, shown gray with a toast on tap. 10 means member, with quit on tap.
		addcircle.setVisibility(View.VISIBLE);
		switch (key) {
		case 1:
			/***
			 * 不是圈子成员 申请加入圈子 可以点击
			 */
			Utility.SetDrawableBgColor(HospitalContentActivity.this, addcircle,
					R.color.service_botton_blue, R.color.service_botton_blue);
			addcircle.setText(getResources().getString(R.string.AddCircle));
			// Reads SETJSON.hospitalcontent62, so a hospital reply must have been parsed before
			// this runs, even when it is called after a join or quit reply.
			if (SETJSON.hospitalcontent62.getData().getAccount_type()
					.equals("28")) {
				addcircle.setOnClickListener(new ButtonChick(5));
			} else {
				addcircle.setOnClickListener(new ButtonChick(2));
			}

			break;
		case 5:
			/***
			 * 审核中 点击提示审核中
			 */
			Utility.SetDrawableBgColor(HospitalContentActivity.this, addcircle,
					R.color.gray, R.color.gray);
			addcircle.setText(getResources().getString(R.string.Check));
			addcircle.setOnClickListener(new ButtonChick(3));
			break;
		case 10:
			/***
			 * 已经是圈子成员 退出圈子
			 */
			Utility.SetDrawableBgColor(HospitalContentActivity.this, addcircle,
					R.color.service_order_btn_yellow,
					R.color.service_order_btn_yellow);
			addcircle.setText(getResources().getString(R.string.ExitCircle));
			addcircle.setOnClickListener(new ButtonChick(4));
			break;
		default:
			/***
			 * 其他状态 隐藏按钮
			 */
			addcircle.setVisibility(View.GONE);
			break;
		}
	}

	/** Textview事件 */
	private void InitTextView() {
		// Also runs on every tab change to reset all labels to the default color. It finds the
		// views and attaches the tab listeners again each time, and it sets online and addcircle,
		// which Ini needs.
		plaza = (TextView) findViewById(R.id.hospital_content_plaza);
		synopsis = (TextView) findViewById(R.id.hospital_content_synopsis);
		quotes = (TextView) findViewById(R.id.hospital_content_quotes);
		preferential = (TextView) findViewById(R.id.hospital_content_preferential);
		member = (TextView) findViewById(R.id.hospital_content_member);
		plaza.setTextColor(getResources().getColor(
				R.color.dialog_title_text_color));
		synopsis.setTextColor(getResources().getColor(
				R.color.dialog_title_text_color));
		quotes.setTextColor(getResources().getColor(
				R.color.dialog_title_text_color));
		preferential.setTextColor(getResources().getColor(
				R.color.dialog_title_text_color));
		member.setTextColor(getResources().getColor(
				R.color.dialog_title_text_color));
		plaza.setOnClickListener(new MyOnClickListener(0));
		synopsis.setOnClickListener(new MyOnClickListener(1));
		quotes.setOnClickListener(new MyOnClickListener(2));
		preferential.setOnClickListener(new MyOnClickListener(3));
		member.setOnClickListener(new MyOnClickListener(4));
		online = (Button) findViewById(R.id.hospital_content_online);
		addcircle = (Button) findViewById(R.id.hospital_content_addcircle);
	}

	/******************************* ViewPager *********************************/
	/** 向ViewPager添加界面 */
	private void InitViewPager() {
		// The order of adds sets the tab indices 0 to 4 used by the labels and onPageSelected. The
		// plaza, sort and member price fragments are kept in fields because a successful load
		// refreshes them.
		fragmentsList = new ArrayList<Fragment>();
		plazaFragment = new HospitalContentPlazaFragment(this);
		fragmentsList.add(plazaFragment);
		fragmentsList.add(new HospitalContentSynopsisFragment());
		fragmentsList.add(new HospitalContentQuotedPriceFragment());
		hsf = new HospitalContentSortFragment();
		fragmentsList.add(hsf);
		hcmpf = new HospitalContentMemberPriceFragment();
		fragmentsList.add(hcmpf);
		mPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList));
		mPager.setCurrentItem(0); // 初始化显示哪个界面
		// The listener is attached after setCurrentItem(0), so the first tab gets its highlight in
		// onCreate and not here.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener()); // 设置切换监听
		// ViewPager treats a limit below 1 as 1, so the pages next to the current one are still
		// kept.
		mPager.setOffscreenPageLimit(0);
	}

	/** 切换Viewpager监听事件 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@SuppressLint("NewApi")
		@Override
		public void onPageSelected(int position) {

			// 重置
			InitTextView();
			iszzz = false;
			// 设置颜色
			switch (position) {
			case 0:
				plaza.setTextColor(getResources().getColor(
						R.color.service_title_pink));
				break;
			case 1:
				synopsis.setTextColor(getResources().getColor(
						R.color.service_title_pink));
				break;
			case 2:
				quotes.setTextColor(getResources().getColor(
						R.color.service_title_pink));
				break;
			case 3:
				preferential.setTextColor(getResources().getColor(
						R.color.service_title_pink));
				break;
			case 4:
				member.setTextColor(getResources().getColor(
						R.color.service_title_pink));
				break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	/** 点击Textview，更改ViewPage显示页 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	/***
	 * 获取医院圈信息
	 */
	private void GetHospital62() {

		if (!Utility.isFastClick()) {
			String strURL = "https://app.beauty-circle.example/?m=app&c=hospital_n&a=hospital_content&hospital_id="
					+ getIntent().getStringExtra("hospital_id")
					+ "&page="
					+ 1
					+ "&pagesize="
					+ 20
					+ AppUtility
							.NTEPARAMETER(HospitalContentActivity.this);
			AppUtility.RequestNetWorkData(strURL,
					259, LoadDataHandler,
					HospitalContentActivity.this, true, true);
		}
	}

	/***
	 * 点击加入圈子
	 * 
	 * @param group_id
	 *            圈子ID
	 */
	private void AddCircle(String group_id) {
		// Shows the loading dialog and posts the group id with request id 260; the reply shares
		// handling with quit.
		MyDialog();
		/** Post */
		MyTask mTask = new MyTask();
		String strPostData = "&group_id=" + group_id;
		mTask.SetPostData(strPostData);
		mTask.request.setId(260);
		String Url = "https://app.beauty-circle.example/?m=app&c=hospital_n&a=join_group"
				+ AppUtility.NTEPARAMETER(HospitalContentActivity.this);
		mTask.request.setUrl(Url);

		mTask.execute(Url, LoadDataHandler, HospitalContentActivity.this);
	}

	/**
	 * Repeats the success path of reply 259 from the already-parsed SETJSON data, but does not
	 * refill the plaza list. A failed status shows the server message and closes the page.
	 */
	public void UpdateTheTitle() {
		if (SETJSON.hospitalcontent62 != null) {
			if (SETJSON.hospitalcontent62.getStatus()) {
				iszzz = true;
				plazaFragment.onResume();
				data = ownData = SETJSON.hospitalcontent62.getData();
				Ini(SETJSON.hospitalcontent62.getData());
				hsf.Notify();
				hcmpf.MemberIni();
				AppUtility.DialogClose();
				if ((dialog != null) && dialog.isShowing()) {
					dialog.cancel();
				}
			} else {
				ToastUtil.showToast(HospitalContentActivity.this,
						SETJSON.hospitalcontent62.getMsg());
				finish();
			}
		}
	}

	/****
	 * 按钮点击事件
	 * 
	 */
	private class ButtonChick implements View.OnClickListener {

		/**
		 * Action code: 0 opens the dialogue web page, 1 consultation, 2 direct join, 3 pending
		 * notice, 4 quit, 5 join application.
		 */
		int num;

		public ButtonChick(int type) {
			num = type;
		}

		@Override
		public void onClick(View v) {
			switch (num) {
			case 0:

				// Records a statistic with type "2" for this hospital, then opens the dialogue URL
				// titled with the hospital name.
				TheStatistics
						.StatisticsConvention(
								hospital_id,
								"2",
								HospitalContentActivity.this,
								HospitalContentActivity.this.LoadDataHandler);

				HospitalContentActivity.this
						.startActivity(new Intent(
								HospitalContentActivity.this,
								BaseWebActivity.class)
								.putExtra("url", data.getDialog_url())
								.putExtra("title", data.getName()));
				break;
			case 1:
				TheStatistics
						.StatisticsConvention(
								hospital_id,
								"2",
								HospitalContentActivity.this,
								HospitalContentActivity.this.LoadDataHandler);

				HospitalContentActivity.this.startActivity(new Intent(
						HospitalContentActivity.this,
						HospitalAdvisoryActivity.class).putExtra(
						"hospital_id", hospital_id));
				break;
			case 2:

				// Actions 2 to 5 need a logged-in user; otherwise Utility.DengluDialog is shown
				// and nothing else happens.
				if (!MyApplication.applicationContext.islogin) {
					Utility.DengluDialog(HospitalContentActivity.this);
				} else {
					AddCircle(data.getGroup_id());
				}
				break;
			case 3:

				if (!MyApplication.applicationContext.islogin) {
					Utility.DengluDialog(HospitalContentActivity.this);
				} else {
					ToastUtil.showToast(
							HospitalContentActivity.this,
							HospitalContentActivity.this
									.getResources()
									.getString(R.string.Check));
				}
				break;
			case 4:

				if (!MyApplication.applicationContext.islogin) {
					Utility.DengluDialog(HospitalContentActivity.this);
				} else {
					// Quitting asks for confirmation; only the Yes button calls Quit_Group, and No
					// just closes the prompt.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							HospitalContentActivity.this);
					builder.setMessage(getResources().getString(
							R.string.exit_to_circle));

					builder.setTitle(getResources().getString(R.string.Prompt));
					builder.setPositiveButton(
							getResources().getString(R.string.Yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Quit_Group();
								}
							});

					builder.setNegativeButton(
							getResources().getString(R.string.No),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
				break;
			case 5:

				if (!MyApplication.applicationContext.islogin) {
					Utility.DengluDialog(HospitalContentActivity.this);
				} else {
					// Opens the application form with the group id; after it, onResume reloads
					// when JoinHospitalCircleActivity.isformJoinHospitalCircleActivity is true.
					HospitalContentActivity.this.startActivity(new Intent(
							HospitalContentActivity.this,
							JoinHospitalCircleActivity.class).putExtra(
							"group_id", data.getGroup_id()));
				}
				break;

			}
		}
	};

	/***
	 * 网络请求回调
	 */
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if (request.isOpStatus()) {
			try {
				// Every successful reply is parsed here first. A parse exception is only logged,
				// and the branches below then read whatever the SETJSON fields hold.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}

			/***
			 * hospitalcontent62
			 */
			if (request.getId() == 259) {
				if (SETJSON.hospitalcontent62 == null) {
					return;
				} else {
					if (SETJSON.hospitalcontent62.getStatus()) {
						iszzz = true;
						plazaFragment.onResume();
						// data and ownData are set together so that onResume can restore this
						// hospital later.
						data = ownData = SETJSON.hospitalcontent62.getData();
						Ini(SETJSON.hospitalcontent62.getData());
						hsf.Notify();
						hcmpf.MemberIni();
						// Fills the plaza list with the blog list from the same reply.
						HospitalContentPlazaFragment.MyAdapter(
								HospitalContentActivity.this, plazaFragment,
								data.getBlog_list());
						AppUtility.DialogClose();
						if ((dialog != null) && dialog.isShowing()) {
							dialog.cancel();
						}
					} else {
						ToastUtil.showToast(HospitalContentActivity.this,
								SETJSON.hospitalcontent62.getMsg());
						// A failed status shows the server message and closes the page.
						finish();
					}
				}
			}
			// Join and quit replies both close the loading dialogs and set the button from the
			// returned group status; for example, a join reply with status "5" turns the button
			// gray with the pending text.
			if ((request.getId() == 265)
					|| (request.getId() == 260)) {
				AppUtility.DialogClose();
				if ((dialog != null) && dialog.isShowing()) {
					dialog.cancel();
				}
				if (SETJSON.groupbasedata != null) {
					if (SETJSON.groupbasedata.getStatus()) {
						if (SETJSON.groupbasedata.getData().getGroup_status() != null) {
							if (!SETJSON.groupbasedata.getData()
									.getGroup_status().equals("")) {
								ChangeAddCircleState(StringUtils
										.toInt(SETJSON.groupbasedata.getData()
												.getGroup_status()));
								AppUtility.DialogClose();
								if ((dialog != null) && dialog.isShowing()) {
									dialog.cancel();
								}
							} else {
								ToastUtil
										.showToast(
												HospitalContentActivity.this,
												getResources()
														.getString(
																R.string.Loading_error));
							}
						} else {
							ToastUtil.showToast(HospitalContentActivity.this,
									getResources()
											.getString(
													R.string.Loading_error));
						}

					}
					// The server message is shown whether the status is true or false.
					ToastUtil.showToast(HospitalContentActivity.this,
							SETJSON.groupbasedata.getMsg());
				}
			}
		} else {
			// For a failed request, the dialogs are closed and the request, with its URL, id and
			// handler, is passed to AppUtility.NETWORKJudge.
			AppUtility.DialogClose();
			if ((dialog != null) && dialog.isShowing()) {
				dialog.cancel();
			}
			AppUtility.NETWORKJudge(request, request.getUrl(),
					request.getId(), LoadDataHandler,
					HospitalContentActivity.this, false, true, null);
		}
	}

	/**
	 * Creates the loading dialog once and reuses it; it is shown only when not already visible, so
	 * repeated join or quit taps do not stack dialogs.
	 */
	private void MyDialog() {
		if (dialog == null) {
			dialog = AppUtility.createLoadingDialog(this);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
