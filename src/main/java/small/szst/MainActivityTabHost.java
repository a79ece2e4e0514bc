/*
 * Hosts the main screen: a four-tab bottom bar whose tabs load fragments, a privacy consent dialog
 * shown until accepted, an update check and the chat login. onCreate builds the tabs, sends the
 * update request with id 291 and shows the consent dialog when no yinsi_status is saved. Network
 * results arrive in UIRefresh, which parses them into SETJSON statics; a 224 result saves chat
 * credentials and calls Login. A successful login registers a message receiver and a connection
 * listener, and onDestroy removes both. Back on the first tab opens an exit dialog; on any other
 * tab it returns to the first tab.
 */
package small.szst;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.NetUtils;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.Tieba.TiebaListFragment1;
import com.solvelix.koreacosmetic.Activity.Tieba.TiebaListFragment2;
import com.solvelix.koreacosmetic.Home.HomeFragment;
import com.solvelix.koreacosmetic.Hospital.HospitalMainFragment;
import com.solvelix.koreacosmetic.My.MainActivity;
import com.solvelix.koreacosmetic.System.BaseChatFramentActivity;
import com.solvelix.koreacosmetic.System.DialogLoginActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.lang.ref.WeakReference;

public class MainActivityTabHost extends BaseChatFramentActivity implements HandlerCallback {
	// 底部导航栏
	public static FragmentTabHost mTabHost;
	/**
	 * Used as the owner of the update dialog shown from UIRefresh.
	 */
	public static Activity ThisActivity;
	/**
	 * Recreated in each onCreate with this activity as its callback; requests pass it so their
	 * results come back here.
	 */
	private static HandlerCustom LoadDataHandler;// 接受网络返回的数据
	/**
	 * Index-aligned with WebFragment and the tab icons; its length sets how many tabs are built.
	 */
	private int[] mTextviewArray = {R.string.tab1, R.string.tab2, R.string.tab3, R.string.tab4};
	private Class<?> WebFragment[] = {TiebaListFragment2.class, HospitalMainFragment.class, TiebaListFragment1.class, MainActivity.class};
	public String message, contact, me, find, user_unread, friend, trade, status;
	public static boolean isJumpToSelfile = false;
	Message XGmessage = null;
	private LayoutInflater layoutInflater;
	/**
	 * Context the message receiver was registered on; non-null means it is registered, and
	 * onDestroy must unregister on this same context.
	 */
	private Context msgReceiverHost;
	/**
	 * Non-null only while the listener is added to the chat manager, so Login adds it at most
	 * once.
	 */
	private MyConnectionListener connectionListener;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppUtility.mypDialog != null)
			AppUtility.mypDialog.dismiss();
		if (msgReceiverHost != null) {
			msgReceiverHost.unregisterReceiver(msgReceiver);
			msgReceiverHost = null;
		}
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(connectionListener);
			connectionListener = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getResources();
		setContentView(R.layout.ac_tabhost_main);
		// Must exist before GetDoUpdate, which hands it to the network request.
		LoadDataHandler = new HandlerCustom(this);
		ThisActivity = this;
		TabIni();
		GetDoUpdate();

		SharedPreferences sp = getSharedPreferences("data", 0);
		status = sp.getString("yinsi_status", "");

		// The dialog appears until the accept button stores "1" under yinsi_status.
		if (status == "") {
			yinsi();
		}
	}

	// 弹出隐私权框
	public void yinsi() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// Not cancelable, so the user has to accept or decline; back cannot dismiss it.
		dlg.setCancelable(false);
		dlg.show();
		final Window window = dlg.getWindow();
		window.setContentView(R.layout.yinsi);
		View exit_content = window.findViewById(R.id.exit_content);
		Button ExitYes = (Button) window.findViewById(R.id.btn_Exityes);
		Button ExitNo = (Button) window.findViewById(R.id.btn_Exitno);

		// Tapping the text opens the yinsi activity without closing the dialog.
		exit_content.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivityTabHost.this, yinsi.class);
				startActivity(intent);
			}

		});

		ExitYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(MainActivityTabHost.this, "您已同意隐私政策", Toast.LENGTH_LONG).show();

				SharedPreferences.Editor sp = getSharedPreferences("data", 0).edit();
				sp.putString("yinsi_status", "1");
				// commit writes synchronously, so the next launch finds the consent flag.
				sp.commit();

				dlg.dismiss();
			}

		});
		ExitNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Declining ends the whole process rather than just this activity.
				System.exit(0);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtility.IsNetWorkAvailable(this);

		// Cleared first so the jump to tab 3 happens once per set flag.
		if ((PushMessageReceiver.IsFormMe)) {
			PushMessageReceiver.IsFormMe = false;
			mTabHost.setCurrentTab(3);
		}

	}

	/**
	 * 导航栏
	 */
	private void TabIni() {
		this.layoutInflater = LayoutInflater.from(this);

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab call; fragments go into the realtabcontent container.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		int count = mTextviewArray.length;// 底栏窗体个数
		int[] tab = {R.drawable.tab_1, R.drawable.tab_2, R.drawable.tab_3, R.drawable.tab_4};
		for (int i = 0; i < count; i++) {// 绑定底栏窗体

			// Each tab is tagged with its label text and starts with the unselected indicator from
			// getTabItemView.
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(this.getResources().getString(this.mTextviewArray[i])).setIndicator(getTabItemView(i, 0));
			mTabHost.addTab(tabSpec, this.WebFragment[i], null);

			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white_f4);
		}
		// The change listener is attached only afterwards, so tab 0's highlighted icon, text
		// colour and title are applied by hand below.
		mTabHost.setCurrentTab(0);
		final TextView title = (TextView) findViewById(R.id.main_title);

		final ImageView image = (ImageView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.main_home_imageview);
		final TextView text = (TextView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.service_botton_item_botton_text);
		text.setTextColor(this.getResources().getColor(R.color.chat_text_prompt));
		title.setText(this.getResources().getString(R.string.app_name));
		image.setImageResource(R.drawable.tab_1_y);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Resets every tab to its plain look, then the code below highlights only the
				// current one.
				for (int i = 0; i < mTextviewArray.length; i++) {
					SetTabItemView(mTabHost.getTabWidget().getChildAt(i), i);
				}

				TextView text = (TextView) mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab()).findViewById(R.id.service_botton_item_botton_text);
				ImageView image = (ImageView) mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab()).findViewById(R.id.main_home_imageview);
				final TextView title = (TextView) findViewById(R.id.main_title);
				text.setTextColor(MainActivityTabHost.this.getResources().getColor(R.color.chat_text_prompt));
				title.setVisibility(View.VISIBLE);

				// Tab 1 hides the shared title bar; the other tabs show it with their own text.
				switch (mTabHost.getCurrentTab()) {
					case 0:
						image.setImageResource(R.drawable.tab_1_y);
						title.setText(MainActivityTabHost.this.getResources().getString(R.string.app_name));
						break;
					case 1:
						title.setVisibility(View.GONE);
						image.setImageResource(R.drawable.tab_2_y);
						break;
					case 2:
						image.setImageResource(R.drawable.tab_3_y);
						title.setText(MainActivityTabHost.this.getResources().getString(R.string.Experience));
						break;
					case 3:
						image.setImageResource(R.drawable.tab_4_y);
						title.setText(MainActivityTabHost.this.getResources().getString(R.string.Setup));
						break;
				}
			}
		});

	}

	/**
	 * Sets the content height to the screen height, or 70 dp less for index 3 and above.
	 */
	private void TabFragmentHightIni(int index) {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int Htight = mDisplayMetrics.heightPixels;
		FrameLayout Lin = (FrameLayout) findViewById(R.id.realtabcontent);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) Lin.getLayoutParams();
		if (index > 2) {
			linearParams.height = Htight - Utility.dip2px(this, 70);
		} else {
			linearParams.height = Htight;
		}
	}

	/**
	 * Inflates one bottom-bar item with black text and the plain icon; the num argument is not
	 * read.
	 */
	private View getTabItemView(int index, int num) {
		View view = layoutInflater.inflate(R.layout.ac_tabhost_main_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.main_home_imageview);
		TextView textView = (TextView) view.findViewById(R.id.service_botton_item_botton_text);
		textView.setText(mTextviewArray[index]);
		textView.setTextColor(this.getResources().getColor(R.color.black));
		switch (index) {
			case 0:
				image.setImageResource(R.drawable.tab_1);
				break;

			case 1:
				image.setImageResource(R.drawable.tab_2);
				break;

			case 2:
				image.setImageResource(R.drawable.tab_3);
				break;

			// The last tab hides its divider line since nothing follows it.
			case 3:
				image.setImageResource(R.drawable.tab_4);
				view.findViewById(R.id.main_home_ilines).setVisibility(View.GONE);
				break;

			default:
				break;
		}
		return view;
	}

	/**
	 * Same plain styling as getTabItemView, applied to an existing item so the selection highlight
	 * can be undone.
	 */
	private void SetTabItemView(View view, int index) {

		TextView textView = (TextView) view.findViewById(R.id.service_botton_item_botton_text);
		ImageView image = (ImageView) view.findViewById(R.id.main_home_imageview);
		textView.setText(mTextviewArray[index]);
		textView.setTextColor(this.getResources().getColor(R.color.black));
		switch (index) {
			case 0:
				image.setImageResource(R.drawable.tab_1);
				break;

			case 1:
				image.setImageResource(R.drawable.tab_2);
				break;

			case 2:
				image.setImageResource(R.drawable.tab_3);
				break;

			case 3:
				image.setImageResource(R.drawable.tab_4);
				view.findViewById(R.id.main_home_ilines).setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}

	/**
	 * type is a tab child index; zero counts do nothing, types 0 and 5 show the image badge and
	 * any other type shows the number badge.
	 */
	private void GetMessageNum(int type, int num) {
		if (num == 0)
			return;
		if (type == 0) {
			mTabHost.getTabWidget().getChildAt(type).findViewById(R.id.service_botton_item_img_num).setVisibility(View.VISIBLE);
			Utility.SetDrawableBgColor(this, mTabHost.getTabWidget().getChildAt(type).findViewById(R.id.service_botton_item_img_num), R.color.service_title_pink, R.color.service_title_pink);

		} else if (type == 5) {
			mTabHost.getTabWidget().getChildAt(type).findViewById(R.id.service_botton_item_img_num).setVisibility(View.VISIBLE);
			Utility.SetDrawableBgColor(this, mTabHost.getTabWidget().getChildAt(type).findViewById(R.id.service_botton_item_img_num), R.color.service_title_pink, R.color.service_title_pink);

		} else {
			mTabHost.getTabWidget().getChildAt(type).findViewById(R.id.service_botton_item_num).setVisibility(View.VISIBLE);
			Utility.SetDrawableBgColor(this, mTabHost.getTabWidget().getChildAt(type).findViewById(R.id.service_botton_item_num), R.color.service_title_pink, R.color.service_title_pink);
		}
	}

	private void StrType(String str, int type) {
		if (str.equals("0"))
			return;
		if (!str.equals("")) {
		}
	}

	/**
	 * Id 291 tags this request so UIRefresh can tell the update response apart.
	 */
	private void GetDoUpdate() {
		// 网络连接
		AppUtility.RequestNetWorkData("https://app.sample.example/?m=app&c=version&a=update" + AppUtility.NTEPARAMETER(this), 291, LoadDataHandler, this, false, false);

	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		super.UIRefresh(request);
		// Failed requests are ignored; a parse error is only printed, so the id checks below still
		// read whatever SETJSON holds.
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(this, request);
			} catch (WebDataException e1) {
				e1.printStackTrace();
			}
			if (request.getId() == 291) {
				if (SETJSON.doUpdate == null) {

				} else {
					// Shows the update dialog with the server's description and download url only
					// when is_update is true.
					if (SETJSON.doUpdate != null && SETJSON.doUpdate.getData().getIs_update()) {
						AppUtility.Versionerror(ThisActivity, SETJSON.doUpdate.getData().getDescription(), SETJSON.doUpdate.getData().geturl());
					}
				}

			}
			// Saves the chat id and password in preferences before logging in with them.
			if (request.getId() == 224) {// 获取聊天账号
				if (SETJSON.chatuseraccount == null) {
					ToastUtil.showToast(this, "网络异常！");
				} else {
					if (SETJSON.chatuseraccount.getStatus()) {
						SharedPreferencesOperations.SaveIni("ChatID", SETJSON.chatuseraccount.getData().getChat_id(), this);
						SharedPreferencesOperations.SaveIni("ChatPSW", SETJSON.chatuseraccount.getData().getPassword(), this);
						Login(SETJSON.chatuseraccount.getData().getChat_id(), SETJSON.chatuseraccount.getData().getPassword());
					}
				}
			}

		}
	}

	/**
	 * 登录
	 *
	 */
	public void Login(String username, String password) {
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(username, password, new EMCallBack() {
			// Stores the credentials in the shared helper, loads groups and conversations, then
			// registers the message receiver and connection listener.
			@Override
			public void onSuccess() {
				// 登陆成功，保存用户名密码
				com.solvelix.koreacosmetic.Activity.MyApplication.getInstance().setUserName(username);
				com.solvelix.koreacosmetic.Activity.MyApplication.getInstance().setPassword(password);

				runOnUiThread(new Runnable() {
					public void run() {
					}
				});
				try {
					// Any failure while loading or registering logs out on the UI thread and
					// returns early, skipping the nickname update.
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
					// Priority 3 orders this receiver among others listening for the same
					// new-message broadcast.
					intentFilter.setPriority(3);
					if (msgReceiverHost == null) {
						// Registered on the home fragment's activity, not on this one, which is
						// why msgReceiverHost records the host for onDestroy.
						HomeFragment.thisActivity.registerReceiver(msgReceiver, intentFilter);
						msgReceiverHost = HomeFragment.thisActivity;
					}
					if (connectionListener == null) {
						connectionListener = new MyConnectionListener();
						EMChatManager.getInstance().addConnectionListener(connectionListener);
					}


				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							com.solvelix.koreacosmetic.Activity.MyApplication.getInstance().logout(null);
						}
					});
					return;
				}
				// 更新当前用户的nickname
				EMChatManager.getInstance().updateCurrentUserNick(com.solvelix.koreacosmetic.Activity.MyApplication.currentUserNick.trim());
			}

			// Login errors and progress are ignored, leaving the user without a chat session.
			@Override
			public void onError(int code, String message) {

			}

			@Override
			public void onProgress(int progress, String status) {

			}
		});
	}

	private void StartXGPush() {
		// Holds the activity through a weak reference so the handler does not keep it alive.
		class HandlerExtension extends Handler {
			WeakReference<MainActivityTabHost> mActivity;
			HandlerExtension(MainActivityTabHost activity) {
				mActivity = new WeakReference<MainActivityTabHost>(activity);
			}
		}
		Handler HandlerTXPush = new HandlerExtension(this);
		// The message is obtained up front and sent once on success with the token text; failure
		// only sets islogin false.
		XGmessage = HandlerTXPush.obtainMessage();
		XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				if (XGmessage != null) {
					Log.w("TPush", "+++ register push sucess.");
					XGmessage.obj = "+++ register push sucess. token:" + data;
					XGmessage.sendToTarget();
				}
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				com.solvelix.koreacosmetic.Activity.MyApplication.applicationContext.islogin = false;
			}
		});



	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// The exit dialog path applies on the first tab, or on any tab for the delete key.
		if (mTabHost.getCurrentTab() == 0 || keyCode == KeyEvent.KEYCODE_DEL) {// 首页时
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				final AlertDialog dlg = new AlertDialog.Builder(this).create();
				dlg.show();
				Window window = dlg.getWindow();
				window.setContentView(R.layout.exit_dialog);
				Button ExitYes = (Button) window.findViewById(R.id.btn_Exityes);
				Button ExitNo = (Button) window.findViewById(R.id.btn_Exitno);
				Button Exitclose = (Button) window.findViewById(R.id.btn_Exitclose);
				ExitYes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							String Ltime = System.currentTimeMillis() + "";
							// The first 10 digits of the millisecond time are the epoch seconds,
							// e.g. 1700000000123 becomes "1700000000".
							Ltime = Ltime.substring(0, 10);
							AppUtility.SaveJson(Ltime, MainActivityTabHost.this, "lasttime");
						} catch (Exception e) {

						}
						SharedPreferencesOperations.SaveIni("IsRun", "false", MainActivityTabHost.this);
						// Saves the login flag as the string "true" or "false" under ISLogin
						// before the process ends.
						if (((com.solvelix.koreacosmetic.Activity.MyApplication) com.solvelix.koreacosmetic.Activity.MyApplication.context).islogin) {
							AppUtility.SaveJson("true", MainActivityTabHost.this, "ISLogin");
						} else {
							AppUtility.SaveJson("false", MainActivityTabHost.this, "ISLogin");
						}
						System.exit(0);

					}
				});
				ExitNo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							// Opens this app's store page; if no app handles the market link, the
							// exception switches to tab 0 instead.
							Uri uri = Uri.parse("market://details?id=" + getPackageName());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							mTabHost.setCurrentTab(0);
						}
					}
				});
				Exitclose.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dlg.cancel();
					}
				});
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				AppUtility.CancelNetWork();
				return true;
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
			return ret;
		} else// 其它界面
		{
			// On other tabs back is consumed and returns to tab 0, while every other key reports
			// not handled.
			if (keyCode == KeyEvent.KEYCODE_BACK)
				mTabHost.setCurrentTab(0);
			else
				ret = false;
			return ret;
		}
	}

	/**
	 * 连接监听listener
	 *
	 */
	private class MyConnectionListener implements EMConnectionListener {
		@Override
		public void onConnected() {

		}

		@Override
		public void onDisconnected(final int error) {
			// Runs on the UI thread because it shows toasts and starts an activity.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// -1023 only shows a removal toast, -1014 opens the login dialog activity, and
					// other codes just check the network.
					if (error == -1023) {
						ToastUtil.showToast(MainActivityTabHost.this,"帐号已经被移除!");
					} else if (error == -1014) {
						Intent intent = new Intent();
						intent.setClass(MainActivityTabHost.this, DialogLoginActivity.class);
						startActivity(intent);
					} else {
						NetUtils.hasNetwork(MainActivityTabHost.this);
					}
				}
			});
		}
	}
}
