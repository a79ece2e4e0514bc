/*
 * Asks the user to sign in to the chat service again and does so with the credentials stored in
 * SharedPreferences. The ok button runs GetUerAccount, which calls Login only when the app reports
 * a logged-in user and both stored values are non-empty. On success, Login stores the credentials
 * in MyApplication, loads groups and conversations, registers msgReceiver for new-message
 * broadcasts on HomeFragment.thisActivity, swaps in a fresh connection listener, updates the
 * nickname and finishes. UI work from the callbacks is posted with runOnUiThread.
 */
package com.solvelix.koreacosmetic.System;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.NetUtils;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.Home.HomeFragment;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

/**
 * 服务
 */
public class DialogLoginActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_againlogin_activity);
		View v = findViewById(R.id.service_againlogin_bg);
		Utility.SetDrawableBgColor(ThisActivity, v, R.color.white, R.color.gray);
		Button ok = (Button) findViewById(R.id.service_againlogin_button_ok);
		Button close = (Button) findViewById(R.id.service_againlogin_button_cancel);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GetUerAccount();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 获取用户环信账号 */
	private void GetUerAccount() {
		// When islogin is false the tap does nothing and shows no message.
		if (MyApplication.applicationContext.islogin) {
			String strid = SharedPreferencesOperations.GetIni(this,
					"ChatID");
			String strpsw = SharedPreferencesOperations.GetIni(this,
					"ChatPSW");
			// Both values must be non-empty; otherwise Login is skipped without feedback.
			if (!"".equals(strpsw)) {
				if (!"".equals(strid)) {
					Login(strid, strpsw);
				}
			}
		}
	}

	/** 登录环信服务器 */
	public void Login(final String username, final String password) {
		EMChatManager.getInstance().login(username, password, new EMCallBack() {

					@Override
					public void onSuccess() {
						MyApplication.getInstance().setUserName(username);
						MyApplication.getInstance().setPassword(password);

						DialogLoginActivity.this
								.runOnUiThread(new Runnable() {
									public void run() {
									}
								});
						// If loading or registering throws, the user is logged out on the UI
						// thread and the method returns before updating the nickname or finishing,
						// so the dialog stays open.
						try {
							// 加载所有群聊
							EMGroupManager.getInstance().loadAllGroups();
							// 加载所有会话
							EMChatManager.getInstance().loadAllConversations();
							IntentFilter intentFilter = new IntentFilter(
									EMChatManager.getInstance()
											.getNewMessageBroadcastAction());
							// Priority orders this receiver among ordered-broadcast receivers;
							// higher values receive first.
							intentFilter.setPriority(3);
							HomeFragment.thisActivity.registerReceiver(
									msgReceiver, intentFilter);
							// 监听连接状态
							if (connectionListener != null) {
								EMChatManager.getInstance()
										.removeConnectionListener(connectionListener);
							}
							connectionListener = new MyConnectionListener();
							EMChatManager.getInstance()
									.addConnectionListener(connectionListener);
						} catch (Exception e) {
							e.printStackTrace();
							// 取好友或者群聊失败，不让进入主页面
							ThisActivity.runOnUiThread(new Runnable() {
								public void run() {
									MyApplication.getInstance().logout(null);
								}
							});
							return;
						}
						EMChatManager.getInstance().updateCurrentUserNick(
								MyApplication.currentUserNick.trim());

						finish();
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(final int code, final String message) {
						// Shows the error text from the login callback as a toast; the dialog
						// stays open for another try.
						DialogLoginActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								ToastUtil.showToast(ThisActivity, message);
							}
						});
					}
				});
	}

	/**
	 * Static, so the listener reference outlives any one instance and the next successful login
	 * can remove it.
	 */
	private static MyConnectionListener connectionListener;

	private class MyConnectionListener implements EMConnectionListener {
		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			DialogLoginActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (error == -1023) {// 帐号被移除
						ToastUtil.showToast(ThisActivity, "帐号已经被移除!");
					} else if (error == -1014) {// 帐号在其他设备登录

						Intent intent = new Intent();
						intent.setClass(ThisActivity,
								DialogLoginActivity.class);
						ThisActivity.startActivity(intent);
						ThisActivity.finish();
					} else {
						NetUtils.hasNetwork(DialogLoginActivity.this);

					}
				}
			});
		}
	}
}
