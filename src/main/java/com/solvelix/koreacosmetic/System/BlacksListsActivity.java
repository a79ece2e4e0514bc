/*
 * Lists blocked chat users. Each resume reads the blocked chat ids from the chat SDK's server,
 * posts them to user_info, and on success shows the returned users through FriendListsAdapter.
 * Tapping a row opens DetailsActivity for that user's server id.
 */
package com.solvelix.koreacosmetic.System;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.exceptions.EaseMobException;
import com.solvelix.bean.ChatUserInfo;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.My.DetailsActivity;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单：聊天服务器上的黑名单（聊天id），经 chat&a=user_info 取昵称头像后按会话列表的样子显示；点击看资料。
 * 加入黑名单在用户资料页（chat&a=add_blacklist）。
 */
public class BlacksListsActivity extends BaseActivity {
	private ListView userListView;
	private HandlerCustom LoadDataHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendslists);
		// The shared friends-list layout has a bottom tab bar that this screen hides.
		findViewById(R.id.service_base_bottom_tab).setVisibility(View.GONE);
		Utility.Titleini(ThisActivity, 101011, "黑名单");
		userListView = (ListView) findViewById(R.id.base_custonlist);
		LoadDataHandler = new HandlerCustom(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loaded on resume rather than on create, so the list is fetched again each time the user
		// returns.
		GetBlackList();
	}

	private void GetBlackList() {
		List<String> blackList;
		try {
			blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
		} catch (EaseMobException e) {
			e.printStackTrace();
			return;
		}
		// An empty blacklist sends no request.
		if (blackList.size() == 0) {
			return;
		}
		MyTask mTask = new MyTask();
		// Example: ids a and b are posted as "&chat_id=a,b".
		mTask.SetPostData("&chat_id=" + TextUtils.join(",", blackList));
		// UIRefresh matches the reply by this id.
		mTask.request.setId(226);
		String Url = "https://app.shop.example/?m=app&c=chat&a=user_info" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		AppUtility.DialogClose();
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 226 && SETJSON.chatuserlistinfo != null && SETJSON.chatuserlistinfo.getStatus()) {
				final List<ChatUserInfo> users = SETJSON.chatuserlistinfo.getData().getUser_list();
				// An empty conversation list is passed next to the users, and a new adapter is set
				// on each successful reply.
				userListView.setAdapter(new FriendListsAdapter(ThisActivity, new ArrayList<EMConversation>(), users));
				userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						startActivity(new Intent(ThisActivity, DetailsActivity.class).putExtra("user_id",
								users.get(position - 1).getUser_id()));
					}
				});
			}
		} else {
			// Failed requests are passed to NETWORKJudge with the same url and id.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, this, false, true, null);
		}
	}
}
