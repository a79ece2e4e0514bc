/*
 * Keeps the chat SDK's login state. The chat id and password are cached in fields and mirrored to
 * the default SharedPreferences, while the contact map lives only in memory. onInit must run
 * first, because every preference read or write goes through the context it stores. The getters
 * load from preferences whenever their field is still null.
 */
package com.solvelix.easemob;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 环信帮助类：保存当前环信账号和密码（存入SharedPreferences），内存中的好友列表，以及登出
 */
public class DemoHXSDKHelper {
	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";
	private Context appContext;
	private Map<String, User> contactList;
	private String hxId;
	private String password;

	public void onInit(Context context) {
		appContext = context;
		EMChat.getInstance().init(context);
	}

	public Map<String, User> getContactList() {
		if (contactList == null) {
			contactList = new HashMap<String, User>();
		}
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public String getHXId() {
		if (hxId == null) {
			// Once a saved id is found it is cached in the field, so later calls skip the
			// preference read.
			hxId = prefs().getString(PREF_USERNAME, null);
		}
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
		prefs().edit().putString(PREF_USERNAME, hxId).apply();
	}

	public String getPassword() {
		if (password == null) {
			password = prefs().getString(PREF_PWD, null);
		}
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		// Passing null, as logout does, removes the key, because SharedPreferences treats a null
		// string as a removal.
		prefs().edit().putString(PREF_PWD, password).apply();
	}

	/** 登出环信，清掉密码和好友列表 */
	public void logout(EMCallBack callback) {
		// The chat id is not cleared, so getHXId still returns the last account after logout. Only
		// the password and contacts are dropped, and the callback's onSuccess runs right
		// afterwards on the caller's thread.
		EMChatManager.getInstance().logout();
		setPassword(null);
		contactList = null;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(appContext);
	}
}
