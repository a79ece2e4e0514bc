/*
 * Shows the home screen: a pull-to-refresh, paged list of blog entries below a header of eight
 * shortcut buttons. onResume starts the first load when no list data is held. GetNewHomePageInit
 * sends request 284 through LoadDataHandler, and the result comes back in UIRefresh. UIRefresh
 * reads the parsed SETJSON.newhomepageinit and, depending on Otype, either rebuilds the list or
 * appends to it. Page and Otype carry state between the request and its response, so each caller
 * sets both before calling GetNewHomePageInit. The static fields thisActivity, screenWidth,
 * LoadDataHandler and IsFirstCall are shared by every instance.
 */
package com.solvelix.koreacosmetic.Home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.zendelio.CamerActivity;
import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.BlogData;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.Hospital_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.NewHomePageTieBarItem;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.Activity.BaseWebActivity;
import com.solvelix.koreacosmetic.Activity.MainActivityTabHost;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.Activity.PushMessageReceiver;
import com.solvelix.koreacosmetic.Activity.Tieba.TiebaPublicationActivity;
import com.solvelix.koreacosmetic.Activity.Tool.PriceCalculatorActivity;
import com.solvelix.koreacosmetic.Activity.Tool.PubuliuMainActivity;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ScaleAsIphone;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class HomeFragment extends BaseFragment implements HandlerCallback,
		View.OnClickListener {
	private View rootView;
	public static Activity thisActivity = null;
	/**
	 * Created once, together with rootView, with this fragment as its callback; network results
	 * for every request here arrive through it at UIRefresh.
	 */
	private static HandlerCustom LoadDataHandler;

	private View HeadView;

	private CustomListView CusList;

	private LinearLayout top_btn1, top_btn2, top_btn3, top_btn4, top_btn5,
			top_btn6, top_btn7, top_btn8;

	private int lvIndext;
	private Dialog mydialog;

	private boolean isscoll = false;
	private boolean iszzz = false, isloadingmore = false;
	/**
	 * Page is the next page number to request; it rises by one after each successful response.
	 * Otype picks how UIRefresh applies that response: 11320 is the first load, 11321 appends a
	 * further page, 11322 replaces the list after pull-to-refresh.
	 */
	int Page, Otype;
	private static int screenWidth;

	private List<Blog_list> Hlistdata;
	private AlertDialog logindialog;
	private HomeListdataAdapter Adapter;

	/**
	 * Computes the width once and caches it in the static field; it needs thisActivity, which
	 * onCreateView sets. If the field is already non-zero, the cached value is returned without
	 * reading the display again.
	 */
	public static int getScreenWidth() {
		if (screenWidth == 0) {

			final DisplayMetrics dm = new DisplayMetrics();
			thisActivity.getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			screenWidth = dm.widthPixels;
		}
		return screenWidth;
	}

	public static boolean newmessage = false;
	public static boolean newfound = false;
	public static boolean newfriends = false;

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the hardware-acceleration flag on the host activity's window, not just on this
		// fragment's views.
		getActivity().getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

	}

	/**
	 * When iszz is true, a blocking loading dialog is shown. The pull-to-refresh and load-more
	 * paths pass false because the list shows its own progress.
	 */
	private void GetNewHomePageInit(int page, boolean iszz) {
		if (iszz) {
			MyDialog();
		}
		// Page 1 marks the list as being at its last page, and any later page clears that mark;
		// UIRefresh then sets it again from has_next.
		if (page == 1) {
			CusList.Islast(true);
		} else {
			CusList.Islast(false);
		}
		String NTEWORKIMG = "https://app.example/?m=app&c=homepage&a=init"
				+ AppUtility.NTEPARAMETER(getActivity()) + "&page=" + page
				+ "&pagesize=20";
		// 284 is the request id that UIRefresh checks to know this is a home-page response.
		AppUtility.RequestNetWorkData(NTEWORKIMG, 284,
				LoadDataHandler, getActivity(), false,true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		thisActivity = getActivity();
		final DisplayMetrics dm = new DisplayMetrics();
		thisActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;

		// The inflated view and its listeners are built only on the first call and reused
		// afterwards, so list state survives when the view is recreated.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home_main_activity, container,
					false);
			ini();

			LoadDataHandler = new HandlerCustom(this);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A View can have only one parent. The reused rootView must be detached from its old
		// container before it is returned, or attaching it again throws an IllegalStateException.
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}
	
	@SuppressLint("ResourceAsColor")
	private void ini() {

		CusList = (CustomListView) rootView
				.findViewById(R.id.base_custonlist);
		CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh always goes back to page 1. Otype 11322 makes UIRefresh replace
				// the list rather than append to it.
				Otype = 11322;
				Page = 1;
				GetNewHomePageInit(Page, false);

			}
		});
		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Load-more reuses the current Page, which UIRefresh already advanced after the
				// previous success. After loading page 1, for example, this requests page 2.
				isloadingmore = true;
				Otype = 11321;
				GetNewHomePageInit(Page, false);
			}
		});

		View Title = rootView
				.findViewById(R.id.title_main_home_activity);
		Title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the title redraws the list and jumps back to its first row.
				if (Adapter != null)
					Adapter.notifyDataSetChanged();
				CusList.setSelection(0);

			}
		});

	}

	/**
	 * fromY and toY are fractions of the view's own height. For example, 1 to 0 slides the view in
	 * from one height below. IsGone takes a visibility constant: 0 (VISIBLE) is applied when the
	 * animation starts so the view is seen moving, and 8 (GONE) is applied when it ends so the
	 * view hides after moving. Any other value leaves the visibility alone.
	 */
	private void Animear(final View v, float fromY, float toY,
			final int IsGone) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, (float) 0.0,
				Animation.RELATIVE_TO_SELF, (float) 0.0,
				Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(500);
		// Fill-after keeps the view at its end position once the 500 ms animation finishes,
		// instead of snapping back.
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				if (IsGone == 0)
					v.setVisibility(IsGone);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				if (IsGone == 8)
					v.setVisibility(IsGone);
			}
		});
		v.setAnimation(animation);
		v.startAnimation(animation);
	}

	private void HeadIni() {
		LayoutInflater mInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = mInflater.inflate(R.layout.home_main_head_view,
				null);
		HeadView = convertView;
		// The header is added before setAdapter is called, with an empty list, so the list has
		// both in place before any data arrives.
		CusList.addHeaderView(HeadView);
		Hlistdata = new ArrayList<Blog_list>();
		Adapter = new HomeListdataAdapter(getActivity(), Hlistdata);
		CusList.setAdapter(Adapter);

		LinearLayout head = (LinearLayout) HeadView
				.findViewById(R.id.head_btn_linears_main_home);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head
				.getLayoutParams();
		// The header's height is two thirds of the screen width. The division happens first in
		// integers, so a 1000 px screen gives 333 * 2 = 666 px.
		linearParams.height = (screenWidth / 3) * 2;
		
		IniTopSixRelativeLayout();

	}
	
	private void IniTopSixRelativeLayout() {
		this.top_btn1 = (LinearLayout) this.HeadView
				.findViewById(R.id.home_top_btn1);
		this.top_btn2 = (LinearLayout) this.HeadView
				.findViewById(R.id.home_top_btn2);
		this.top_btn3 = (LinearLayout) this.HeadView
				.findViewById(R.id.home_top_btn3);
		this.top_btn4 = (LinearLayout) this.HeadView
				.findViewById(R.id.home_top_btn4);
		this.top_btn5 = (LinearLayout) this.HeadView
				.findViewById(R.id.home_top_btn5);
		this.top_btn6 = (LinearLayout) this.HeadView
				.findViewById(R.id.home_top_btn6);
		this.top_btn7 = (LinearLayout) this.HeadView
				.findViewById(R.id.home_top_btn7);
		this.top_btn8 = (LinearLayout) this.HeadView
				.findViewById(R.id.home_top_btn8);

		this.top_btn1.setOnClickListener(this);
		this.top_btn2.setOnClickListener(this);
		this.top_btn3.setOnClickListener(this);
		this.top_btn4.setOnClickListener(this);
		this.top_btn5.setOnClickListener(this);
		this.top_btn6.setOnClickListener(this);
		this.top_btn7.setOnClickListener(this);
		this.top_btn8.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Buttons 2 to 5 open the same web activity on different service pages, each with the
		// app's common query parameters from NTEPARAMETER appended. Buttons 1, 7 and 8 open native
		// screens.
		switch (v.getId()) {

		case R.id.home_top_btn1:
			intent.setClass(getActivity(), PriceCalculatorActivity.class);
			startActivity(intent);
			break;
		case R.id.home_top_btn2:
			intent.setClass(getActivity(), BaseWebActivity.class).putExtra(
					"url",
					"https://app.example/index.php?m=app&c=service_n&a=visa_init" + AppUtility.NTEPARAMETER(getActivity()));
			startActivity(intent);
			break;
		case R.id.home_top_btn3:
			intent.setClass(getActivity(), BaseWebActivity.class).putExtra(
					"url",
					"https://app.example/index.php?m=app&c=service_n&a=hotel_init" + AppUtility.NTEPARAMETER(getActivity()));
			startActivity(intent);
			break;
		case R.id.home_top_btn4:
			intent.setClass(getActivity(), BaseWebActivity.class).putExtra(
					"url",
					"https://app.example/index.php?m=app&c=service_n&a=transfers_init" + AppUtility.NTEPARAMETER(getActivity()));
			startActivity(intent);
			break;
		case R.id.home_top_btn5:
			intent.setClass(getActivity(), BaseWebActivity.class).putExtra(
					"url",
					"https://app.example/index.php?m=app&c=service_n&a=translation_init" + AppUtility.NTEPARAMETER(getActivity()));
			startActivity(intent);
			break;
		case R.id.home_top_btn6:
			// Posting needs a logged-in user; otherwise only the login dialog is shown and nothing
			// else opens.
			if (!MyApplication.applicationContext.islogin) {
				Utility.LoginDialog(getActivity());
			} else {
				startActivity(new Intent(getActivity(),
						TiebaPublicationActivity.class).putExtra("Tiebanum",
						20002));

			}
			break;
		case R.id.home_top_btn7:

			Intent intent3 = new Intent(getActivity(), CamerActivity.class);
			startActivity(intent3);
			break;
		case R.id.home_top_btn8:
			intent.setClass(getActivity(), PubuliuMainActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	

	private void TiebaPagerIni(List<NewHomePageTieBarItem> barlistdata) {

		LinearLayout Tieba = (LinearLayout) HeadView
				.findViewById(R.id.tieba_viewpager_main_home);
		// If the header has no such section, the method does nothing at all.
		if(Tieba==null){
			
		}
		else{

		// A null list and an empty list both hide the section. The title, click handler and pager
		// below are set up in either case.
		if (barlistdata == null) {
			Tieba.setVisibility(View.GONE);
		} else if (barlistdata.size() == 0) {
			Tieba.setVisibility(View.GONE);
		} else {
			Tieba.setVisibility(View.VISIBLE);
		}

		LinearLayout TiebaTitleLin = (LinearLayout) Tieba
				.findViewById(R.id.textlinear_main_home_head_viewpager);
		TiebaTitleLin.setBackgroundResource(R.color.white_f1);
		TextView title = (TextView) Tieba
				.findViewById(R.id.textview_main_home_head_viewpager);
		title.setTextColor(getResources().getColor(
				R.color.service_botton_blue));
		 
		
		title.setText(getResources()
				.getString(R.string.CommunityEssence));
		if(TiebaTitleLin!=null)
	     TiebaTitleLin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the section title switches the main tab host to tab 1.
				MainActivityTabHost.mTabHost.setCurrentTab(1);
				
			}
		});

		LinearLayout ViewPagerLinearLayout = (LinearLayout) Tieba
				.findViewById(R.id.linear_main_home_head_viewpager);
		MagicLanternPager AD = new MagicLanternPager(barlistdata,
				ViewPagerLinearLayout, getActivity());	
		AD.startTimer();
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ViewPagerLinearLayout
				.getLayoutParams();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(
				mDisplayMetrics);
		int W = mDisplayMetrics.widthPixels;
		// The pager height is picked by screen-width bracket and then converted with dip2px. For
		// example, W = 720 gives dip2px(144), W = 600 gives dip2px(150), and W = 480 gives
		// dip2px(150.0) from 480 / 3.2. Only the widest bracket subtracts a 60 dp margin before
		// dividing by 5.
		if (W >= 1080)
			linearParams.height = Utility.dip2px(getActivity(),
					(W - Utility.dip2px(getActivity(), 60)) / 5);
		else if (W >= 720)
			linearParams.height = Utility.dip2px(getActivity(), W / 5);
		else if (W >= 540)
			linearParams.height = Utility.dip2px(getActivity(), (W / 4));
		else
			linearParams.height = Utility.dip2px(getActivity(),
					(W / 3.2));}

	}

	private void YouHuiPagerIni(List<Blog_list> youhuilistdata) {
		LinearLayout Youhui = (LinearLayout) HeadView
				.findViewById(R.id.youhui_viewpager_main_home);
		if (youhuilistdata == null) {
			Youhui.setVisibility(View.GONE);
		} else if (youhuilistdata.size() == 0) {
			Youhui.setVisibility(View.GONE);
		} else {
			Youhui.setVisibility(View.VISIBLE);
		}
		LinearLayout YouhuiTitleLin = (LinearLayout) Youhui
				.findViewById(R.id.textlinear_main_home_head_viewpager);
		YouhuiTitleLin.setBackgroundResource(R.color.service_botton_blue);

		TextView title = (TextView) YouhuiTitleLin
				.findViewById(R.id.textview_main_home_head_viewpager);
		View v = (View) YouhuiTitleLin
				.findViewById(R.id.image_main_home_head_viewpager);
		// This section hides the title's image and sets no click handler, unlike the other two
		// sections.
		v.setVisibility(View.GONE);
		title.setText(getResources().getString(R.string.LatestOffers));

		LinearLayout ViewPagerLinearLayout = (LinearLayout) Youhui
				.findViewById(R.id.linear_main_home_head_viewpager);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ViewPagerLinearLayout
				.getLayoutParams();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(
				mDisplayMetrics);
		int W = mDisplayMetrics.widthPixels;
		// This uses the same brackets as the section above, except that the widest bracket divides
		// by 6 instead of 5, and the narrowest divides by 3. For example, W = 480 gives
		// dip2px(160).
		if (W >= 1080)
			linearParams.height = Utility.dip2px(getActivity(),
					(W - Utility.dip2px(getActivity(), 60)) / 6);
		else if (W >= 720)
			linearParams.height = Utility.dip2px(getActivity(), W / 5);
		else if (W >= 540)
			linearParams.height = Utility.dip2px(getActivity(), (W / 4));
		else
			linearParams.height = Utility.dip2px(getActivity(),
					(W / 3));
		final MagicLanternPager AD = new MagicLanternPager(
				ViewPagerLinearLayout, youhuilistdata, getActivity());

		// The pager's timer starts 2000 ms later on a Handler created on the calling thread. That
		// thread must have a Looper, as the main thread does.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				AD.startTimer();
			}
		}, 2000);

	}

	private void HospitalPagerIni(List<Hospital_list> hospitallist) {

		LinearLayout Hospital = (LinearLayout) HeadView
				.findViewById(R.id.hospital_viewpager_main_home);
		if (hospitallist == null) {
			Hospital.setVisibility(View.GONE);
		} else if (hospitallist.size() == 0) {
			Hospital.setVisibility(View.GONE);
		} else {
			Hospital.setVisibility(View.VISIBLE);
		}
		LinearLayout HospitalTitleLin = (LinearLayout) Hospital
				.findViewById(R.id.textlinear_main_home_head_viewpager);
		HospitalTitleLin.setBackgroundResource(R.color.service_title_pink);
		HospitalTitleLin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping this section's title switches the main tab host to tab 5.
				MainActivityTabHost.mTabHost.setCurrentTab(5);
			}
		});
		TextView title = (TextView) Hospital
				.findViewById(R.id.textview_main_home_head_viewpager);
		title.setText(getResources().getString(R.string.HospitalDynamic));

		LinearLayout ViewPagerLinearLayout = (LinearLayout) Hospital
				.findViewById(R.id.linear_main_home_head_viewpager);
		// Unlike the other two pagers, this one is also given LoadDataHandler.
		final MagicLanternPager AD = new MagicLanternPager(
				ViewPagerLinearLayout, getActivity(), hospitallist,
				LoadDataHandler);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ViewPagerLinearLayout
				.getLayoutParams();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(
				mDisplayMetrics);
		int W = mDisplayMetrics.widthPixels;
		// The widest bracket subtracts a 40 dp margin, divides by 5 and adds 30 before conversion.
		// Narrower screens use W / 3.5, W / 2.5 and W / 2; for example, W = 700 gives
		// dip2px(280.0).
		if (W >= 1080)
			linearParams.height = Utility.dip2px(getActivity(),
					(W - Utility.dip2px(getActivity(), 40)) / 5 + 30);
		else if (W >= 720)
			linearParams.height = Utility.dip2px(getActivity(), W / 3.5);
		else if (W >= 540)
			linearParams.height = Utility.dip2px(getActivity(), (W / 2.5));
		else
			linearParams.height = Utility.dip2px(getActivity(),
					(W / 2));

		new Handler().postDelayed(new Runnable() {
			public void run() {
				AD.startTimer();
			}
		}, 2000);

	}

	private void ListIni(List<Blog_list> listlist) {
		Hlistdata = new ArrayList<Blog_list>();
		this.Hlistdata = listlist;
		// A new adapter is built and set on each full load or refresh, which also returns the list
		// to its top.
		Adapter = new HomeListdataAdapter(getActivity(), this.Hlistdata);
		CusList.setAdapter(Adapter);

		CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 is treated as the header and ignored. Row position p opens the blog
				// at index p - 1 in Hlistdata; for example, position 3 opens the entry at index 2.
				if (position - 1 < 0) {
				} else {
					startActivity(new Intent(getActivity(),
							CircleoffriendsContentActivity.class).putExtra(
							"blog_id",
							Hlistdata.get(position - 1).getBlog_id()));

				}

			}
		});

	}

	/**
	 * Static, so the update prompt below is shown at most once in the process, even when the
	 * fragment is recreated.
	 */
	private static boolean IsFirstCall = true;

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// The loading dialog is closed first, whatever the result, so a failed parse cannot leave
		// it showing.
		if (mydialog != null) {
			if (mydialog.isShowing())
				mydialog.cancel();
		}
		if (request.isOpStatus()) {
			try {
				// Both parsers run on every successful response; the home-page result is then read
				// from SETJSON.newhomepageinit.
				SETJSON.JSONResolve(getActivity(), request);
				SETJSON.JSONResolveNew(getActivity(), request);

			} catch (Exception e) {
				
				ToastUtil.showToast(getActivity(), "数据加载错误！");
				AppUtility.DialogClose();

				// A parse failure must still end both list spinners, or the list would stay stuck
				// in its refreshing or loading state.
				if (CusList != null) {
					CusList.onLoadMoreComplete();
					CusList.onRefreshComplete();

				}
				return;

			}
			// An empty payload is treated as a failure: Page and Otype are reset to the first
			// load, and page 1 is requested again through Loginerror.
			if (request.getoData() == null
				|| request.getoData().toString().equals("")) {
				AppUtility.DialogClose();
				if (mydialog != null) {
					if (mydialog.isShowing())
						mydialog.cancel();
				}
				Page = 1;
				Otype = 11320;
				String NTEWORKIMG = "https://app.example/?m=app&c=homepage&a=init"
				+ AppUtility.NTEPARAMETER(getActivity()) + "&page=1&pagesize=20";
				AppUtility.Loginerror(NTEWORKIMG, 284, LoadDataHandler, getActivity(), true,true);
			}
			if (request.getId() == 284) {
				if (SETJSON.newhomepageinit != null) {
					if (SETJSON.newhomepageinit.getStatus()) {
						// The stored push jump is replayed only once per process, when isNotRun is
						// still set, and only if the saved IsRun value is "false". The flag is
						// cleared before the jump so it cannot run twice.
						if (com.solvelix.koreacosmetic.Activity.PushMessageReceiver.isNotRun) {
							com.solvelix.koreacosmetic.Activity.PushMessageReceiver.isNotRun = false;
							if ("false".equals(Utility.TheGetJson(
									getActivity(), "IsRun"))) {
								String strJumpIndex = SharedPreferencesOperations.GetIni(getActivity(), "JumpIndex");
										String strJumpURL = SharedPreferencesOperations.GetIni(getActivity(), "JumpURL");
										String strJumpMid = SharedPreferencesOperations.GetIni(getActivity(), "JumpMid");
										String strJumpCid = SharedPreferencesOperations.GetIni(getActivity(), "JumpCid");
										String strJumpPosId = SharedPreferencesOperations.GetIni(getActivity(), "JumpPosId");
										String strJumpSubType = SharedPreferencesOperations.GetIni(getActivity(), "JumpSubType");
										PushMessageReceiver.thecontext = getActivity();
										PushMessageReceiver.JumpByIndex(StringUtils.toInt(strJumpIndex),"", strJumpURL, "1", strJumpMid, strJumpCid, strJumpPosId, strJumpSubType);
								
							}
						}

						// IsRun is saved as "true" after every successful home response, so the
						// stored jump is not replayed on later launches.
						SharedPreferencesOperations.SaveIni("IsRun", "true",
								getActivity());

						BlogData bloglist = SETJSON.newhomepageinit.getData()
								.getBlog();
						// Without blog data the method returns early, leaving Page unchanged and
						// skipping the spinner-complete calls below.
						if (bloglist == null) {
							AppUtility.DialogClose();
							return;
						}
						// has_next equal to "1" keeps load-more enabled; any other value marks
						// this page as the last.
						if (bloglist.getHas_next().equals("1"))
							CusList.Islast(false);
						else
							CusList.Islast(true);
						// Page advances before the switch, so the next load-more asks for the
						// following page. For example, a successful page 1 leaves Page at 2.
						Page = Page + 1;
						
						List<Blog_list> listlist = bloglist.getBlog_list();
						switch (Otype) {
						case 11320:
							// The service phone number is saved only when it is present and
							// non-empty, so an earlier value is not overwritten with a blank.
							if (SETJSON.newhomepageinit.getData().getPhone_400() != null) {
								if ("".equals(SETJSON.newhomepageinit.getData()
										.getPhone_400())) {
								} else {
									AppUtility.SaveJson(SETJSON.newhomepageinit
											.getData().getPhone_400(),
											getActivity(), "PHONE");

								}
							}
							// The update prompt runs only on the first load and only once per
							// process, because IsFirstCall is cleared here.
							if (IsFirstCall
									&& SETJSON.newhomepageinit.getData()
											.getUpdate().getData().getIs_update()) {
								IsFirstCall = false;
								AppUtility
										.Versionerror(
												getActivity(),
												SETJSON.newhomepageinit
														.getData()
														.getUpdate()
														.getData()
														.getDescription(),
												SETJSON.newhomepageinit
														.getData().getUpdate()
														.getData().geturl());
							}
							SETJSON.newhomepageinit.getData().getBar();
							SETJSON.newhomepageinit.getData().getCoupon();
							SETJSON.newhomepageinit.getData().getHospital();

							Hlistdata = listlist;
							ListIni(Hlistdata);
							break;
						case 11321:
							// Load-more appends the new rows to the existing list and refreshes
							// the adapter without rebuilding it, so the scroll position is kept.
							Hlistdata.addAll(listlist);
							
							Adapter.notifyDataSetChanged();
							break;
						case 11322:
							Hlistdata = listlist;
							ListIni(Hlistdata);
							break;

						}

						// Both completion calls are made whatever Otype was, because only one of
						// the refresh or load-more spinners is ever active.
						CusList.onLoadMoreComplete();
						CusList.onRefreshComplete();
					} else {
						ToastUtil.showToast(getActivity(),
								SETJSON.newhomepageinit.getMsg());
					}
				}
			}
			AppUtility.DialogClose();
			if (mydialog != null) {
				if (mydialog.isShowing())
					mydialog.cancel();
			}
		} else {
			AppUtility.DialogClose();
			// A failed request with id 256 only closes dialogs. Any other failure resets to the
			// first-load state and retries the same URL and id through Loginerror.
			if (request.getId() != 256) {
				if (mydialog != null) {
					if (mydialog.isShowing())
						mydialog.cancel();
				}
				Page = 1;
				Otype = 11320;
				AppUtility.Loginerror(request.getUrl(), request.getId(),
						LoadDataHandler, getActivity(), true,true);
			}
		}
	}

	public void onResume() {
		super.onResume();
		if (isAdded()) {
			InitDo();
			Resources resource = getResources();
			Configuration c = resource.getConfiguration();
			// The font scale is forced back to 1 on each resume, so the system's font-size setting
			// does not enlarge this app's text.
			c.fontScale = 1; // 1 is default scale
			resource.updateConfiguration(c, resource.getDisplayMetrics());

			// Data is loaded only when none is held, so returning to the screen with rows already
			// shown does not refetch them.
			if (Hlistdata == null) {
				Page = 1;
				Otype = 11320;
				GetNewHomePageInit(Page, true);
			} else {
				if (Hlistdata.size() == 0) {
					Page = 1;
					Otype = 11320;
					GetNewHomePageInit(Page, true);

				}
			}
		}
	}

	private void InitDo() {
		// isJumpToSelfile is a one-shot flag: it opens the camera screen once and is then cleared,
		// so later resumes do not reopen it.
		if (MainActivityTabHost.isJumpToSelfile) {
			Intent intent = new Intent(getActivity(), CamerActivity.class);
			startActivity(intent);
			MainActivityTabHost.isJumpToSelfile = false;
		}

	}

	/**
	 * Adds up the unread message counts of every chat conversation; with no conversations the
	 * result is 0.
	 */
	private int GetAllUnReadNum() {
		int result = 0;
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (EMConversation conversation : conversations.values()) {
			result = result + conversation.getUnreadMsgCount();
		}
		return result;

	}

	public static float TieBarImageSalew = 0;

	/**
	 * Reads the scale from the static thisActivity, so onCreateView must have run first.
	 */
	public static void UpdateScale() {

		TieBarImageSalew = ScaleAsIphone.GetWidthScaleAsIphone(thisActivity);
	}

	private void MyDialog() {
		// The dialog is created once and reused. It is shown only when it is not already visible,
		// so repeated calls do not stack dialogs.
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(getActivity());
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}
	}
}
