/*
 * Builds the "My" tab. It has a header that shows either the login and register buttons or the
 * signed-in user's name, id and avatar, with a column of entry rows under it, built from a string
 * array and an icon array. Each resume picks the header from MyApplication's login flag and
 * requests the user info. UIRefresh parses the reply through SETJSON and fills the header. Row
 * clicks share one listener: login, register and settings work at once, and every other entry
 * raises a login dialog until the user is signed in.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.RoundImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.UserState;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.Hospital.HospitalAlpyActivity;
import com.solvelix.koreacosmetic.SetupFragment.ChangePasswordActivity;
import com.solvelix.koreacosmetic.SetupFragment.MessageActivity;
import com.solvelix.koreacosmetic.System.OrderMainActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

/**
 * 我的（主页第六个标签）：未登录时登录/注册，登录后显示用户信息及个人功能入口
 */
public class MainActivity extends BaseFragment implements HandlerCallback{
	/** 为 true 时刷新用户信息显示加载框（再次点击本标签时由 MainActivityTabHost 置位） */
	public static boolean IsZZ = false;
	/**
	 * Static, so the inflated tree outlives re-creation of the fragment; it is reused only while
	 * it belongs to the same activity.
	 */
	public static View rootView;
	private HandlerCustom LoadDataHandler;
	private RoundImageLoader avatarloader;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		// A new activity instance forces a fresh inflate, since views keep the context they were
		// built with.
		if (rootView == null || rootView.getContext() != getActivity()) {
			rootView = inflater.inflate(R.layout.my_main_fragment, container, false);
			Ini(rootView);
		}
		// A reused view may still be attached to its old container, and a view can have only one
		// parent, so it is detached before it is returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	/**
	 * Each row gets the id 3480101 plus its index, and the click listener switches on that id; for
	 * example the tenth row gets 3480110, the settings entry.
	 */
	private void Ini(View v) {
		LinearLayout linear = (LinearLayout)v.findViewById(R.id.my_main_linear);
		String[] main_array = getResources().getStringArray(R.array.my_main_string);
		// Icons are read at the same index as the titles; getResourceId gives -1 for an entry that
		// is not a resource.
		TypedArray bar_index = getResources().obtainTypedArray(R.array.my_main_ico);
		for(int i=0;i<main_array.length;i++)
		{
			linear.addView(ItemTextIni(getActivity(),bar_index.getResourceId(i, -1),main_array[i],3480101 + i,i==main_array.length-1,new btncheck()));
		}
		// recycle hands the TypedArray back, so it must not be read after this line.
		bar_index.recycle();
		v.findViewById(R.id.my_main_user_linear).setOnClickListener(new btncheck());
		v.findViewById(R.id.my_main_login).setOnClickListener(new btncheck());
		v.findViewById(R.id.my_main_register).setOnClickListener(new btncheck());
	}
	@Override
	public void onResume() {
		super.onResume();
		// The handler and the avatar loader are created once per fragment instance and kept for
		// later resumes.
		if (LoadDataHandler == null) {
			LoadDataHandler = new HandlerCustom(this);
			avatarloader = new RoundImageLoader(getActivity());
		}
		// The header state is set before the request, so a login or logout made on another screen
		// shows at once.
		ShowState();
		GetTheUserInfo(IsZZ);
		// The flag is used once: only the refresh right after it is set shows the loading box.
		IsZZ = false;
	}
	/** 登录与未登录两种头部 */
	private void ShowState() {
		boolean islogin = MyApplication.applicationContext.islogin;
		rootView.findViewById(R.id.my_main_user_linear).setVisibility(islogin ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.my_main_login_linear).setVisibility(islogin ? View.GONE : View.VISIBLE);
	}
	/** 获取用户状态（通用的用户信息，id 111：SETJSON.userstate，设置页的声音、震动开关也由它初始化） */
	private void GetTheUserInfo(boolean iszzz)
	{
		String strURL = "https://app.sample-host.example/index.php?m=app&c=user&a=my_info" + AppUtility.NTEPARAMETER(getActivity());
		// Request id 111 is the id UIRefresh checks before it fills the header.
		AppUtility.RequestNetWorkData(strURL, 111, LoadDataHandler, getActivity(), iszzz, false);
	}
	private void UserIni(UserState data) {
		((TextView) rootView.findViewById(R.id.my_main_name)).setText(data.getNickname());
		((TextView) rootView.findViewById(R.id.my_main_isid)).setText("ID:" + data.getId());
		avatarloader.DisplayImage(data.getAvatar(), (ImageView) rootView.findViewById(R.id.my_main_head));
	}
	/** 一行入口（图标、名称），也用于“发现”标签 */
	@SuppressLint("InflateParams")
	static View ItemTextIni(Context con,int iconum,String titlestr,int btnid,boolean islast,View.OnClickListener click)
	{
		View convertView = LayoutInflater.from(con).inflate(R.layout.my_main_activity_item, null);
		((ImageView) convertView.findViewById(R.id.my_main_item_icon)).setImageResource(iconum);
		((TextView) convertView.findViewById(R.id.my_main_item_title)).setText(titlestr);
		convertView.findViewById(R.id.my_main_item_righticon).setVisibility(View.GONE);
		if(islast)
			convertView.findViewById(R.id.base_lines).setVisibility(View.GONE);
		// btncheck tells the rows apart by this id.
		convertView.setId(btnid);
		convertView.setOnClickListener(click);
		return convertView;
	}
	private class btncheck implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// First pass: entries that work without a login return here.
			switch (v.getId()) {
			case R.id.my_main_login:
				startActivity(new Intent(getActivity(),LoginActivity.class));
				return;
			case R.id.my_main_register:
				startActivity(new Intent(getActivity(),RegistrationActivity.class));
				return;
			case 3480110:
				startActivity(new Intent(getActivity(),SetUpActivity.class));
				return;
			}
			// Every case below this point needs a signed-in user.
			if (!MyApplication.applicationContext.islogin) {
				Utility.LoginDialog(getActivity());
				return;
			}
			// Second pass maps ids to screens; for example the first row (3480101) opens
			// MessageActivity. An id with no case does nothing.
			switch (v.getId()) {
			case R.id.my_main_user_linear:
				startActivity(new Intent(getActivity(),PersonalCenterActivity.class));
				break;
			case 3480101:
				startActivity(new Intent(getActivity(),MessageActivity.class));
				break;
			case 3480102:
				startActivity(new Intent(getActivity(),OrderMainActivity.class));
				break;
			case 3480103:
				startActivity(new Intent(getActivity(),CircleoffriendsActivity.class).putExtra("isAlbums", false));
				break;
			case 3480104:
				startActivity(new Intent(getActivity(),CollectActivity.class));
				break;
			case 3480105:
				startActivity(new Intent(getActivity(),MyCouponActivity.class));
				break;
			case 3480106:
				startActivity(new Intent(getActivity(),My_Preferential_Activity.class));
				break;
			case 3480107:
				startActivity(new Intent(getActivity(),My_Celebrity_Activity.class));
				break;
			case 3480108:
				startActivity(new Intent(getActivity(),WealthAndTradingActivity.class));
				break;
			case 3480109:
				startActivity(new Intent(getActivity(),HospitalAlpyActivity.class).putExtra("AlpyType", 1));
				break;
			case 3480111:
				startActivity(new Intent(getActivity(),ChangePasswordActivity.class));
				break;
			}
		}
	}
	@Override
	public void UIRefresh(HttpRequestInfo request)
	{
		AppUtility.DialogClose();
		// The reply can arrive after the fragment has left its activity, and then nothing is
		// touched.
		if (getActivity() == null) {
			return;
		}
		if (request.isOpStatus()) {
			try {
				// Parse errors are printed and swallowed, so the checks below still run on
				// whatever SETJSON holds.
				SETJSON.JSONResolveNew(getActivity(), request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// SETJSON.userstate is a static field shared with other screens, so it is checked for
			// null and status before its data is used.
			if (request.getId() == 111 && SETJSON.userstate != null && SETJSON.userstate.getStatus()) {
				UserIni(SETJSON.userstate.getData());
			}
		}
		else {
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, getActivity(), false, true, null);
		}
		// The header is set again after every reply, whether it succeeded or failed.
		ShowState();
	}
}
