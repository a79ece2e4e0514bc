/*
 * Conversation list screen for the chat service. onCreate syncs contacts, the blacklist and groups
 * from the chat SDK, then keeps only conversations that have messages, sorts them newest first and
 * joins their user names into chat_ids. On each resume while logged in, and on each new-message
 * broadcast, chat_ids is posted to the chat user_info endpoint as request 226. UIRefresh reorders
 * the returned users to follow conversation order and puts them in a new FriendListsAdapter. When
 * started without extras, the screen also asks for unread counts (request 256) to build the bottom
 * tab bar.
 */
package com.solvelix.koreacosmetic.System;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.solvelix.bean.ChatUserInfo;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.TheUnReadNum;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class FriendsListsActivity extends BaseActivity implements HandlerCallback {
	private ListView userListView;
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private HandlerCustom LoadDataHandler;
	private FriendListsAdapter adapter;
	private View dialogue;
	private View order;
	private View added;
	private Dialog mydialog;
	private Dialog logindialog;
	/**
	 * Comma-joined user names of the listed conversations; it is rebuilt by GetChat_Ids and posted
	 * by GetListUserInfo.
	 */
	private String chat_ids = "";
	private NewMessageBroadcastReceiver msgReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendslists);
		processContactsAndGroups();
		// Besides returning the sorted list, this call sets chat_ids, which the request sent from
		// onResume needs.
		conversationList = loadConversationsWithRecentChat();
		// IniControl creates LoadDataHandler, so it must run before GetUnReadNum below and before
		// onResume sends any request through the handler.
		IniControl();			
		ImageButton gotuhome = (ImageButton) findViewById(R.id.service_base_gotohome_btn);
		View botton = (View) findViewById(R.id.service_base_bottom_tab);
		// Any extras hide both the bottom bar and the home button, and then no unread-count
		// request is made.
		if (this.getIntent().getExtras() == null) {
			botton.setVisibility(View.VISIBLE);
			// The unread counts (id 256) build the bottom bar.
			Utility.GetUnReadNum(ThisActivity, LoadDataHandler);
			Utility.SetDrawableBgColor(ThisActivity, gotuhome,
					R.color.service_gotohome_bg, R.color.service_gotohome_bg);
			gotuhome.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(ThisActivity, MainActivity.class));
				}
			});
		} else {
			botton.setVisibility(View.GONE);
			gotuhome.setVisibility(View.GONE);
		}
		Utility.Titleini(ThisActivity, 101009, getResources().getString(R.string.Dialogue));	
		ImageView menu = (ImageView) findViewById(R.id.Imgbtn_titleMenu);
		menu.setImageResource(R.drawable.base_ban_white_png);
		// The blacklist link is attached only if the user is logged in when the screen is created,
		// and it is not attached on a later resume.
		if(MyApplication.applicationContext.islogin)
		{
		menu.setOnClickListener(new Utility.ChickIntent(ThisActivity,
				BlacksListsActivity.class, "", false));
		}
		// Registered once here and unregistered in onDestroy.
		TheNewMessageBroadcastReceiver();
	}

	@Override
	protected void onResume() {
		// Without a login, the screen only shows the login dialog. Otherwise, every resume
		// requests user info again.
		if(!MyApplication.applicationContext.islogin)
		{
			Utility.LoginDialog(ThisActivity);
		}else
		{
		GetListUserInfo();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	/**
	 * 新消息广播接收者
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 终止广播
			abortBroadcast();
			// A message may start a new conversation, so the list and its chat ids are read again.
			conversationList = loadConversationsWithRecentChat();
			GetListUserInfo();
		}
	}

	/**
	 * 动态注册监听器
	 */
	private void TheNewMessageBroadcastReceiver() {
		msgReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(
				EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 3 places this receiver among ordered receivers of the new-message action.
		// Because onReceive aborts the broadcast, receivers of lower priority do not get it.
		intentFilter.setPriority(3);
		registerReceiver(msgReceiver, intentFilter);
	}

	/*===========================获取会话列表用户信息==============================================*/
	private void GetListUserInfo() {

		// The loading dialog opens before each user-info request, and UIRefresh closes it for
		// every reply except id 256.
		MyDialog();
		MyTask mTask = new MyTask();
		// With no conversations, chat_ids is empty and the body is just "&chat_id=".
		String strpost = "&chat_id=" + chat_ids;
		mTask.SetPostData(strpost);
		mTask.request.setId(226);
		String Url = "https://app.shop.example/?m=app&c=chat&a=user_info"
				+ AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);

	}

	// 设置用户的索引首字母
	protected void setUserHearder(String username, User user) {
		// The header comes from the nickname or, when that is empty, from the username.
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}

		// The "item_new_friends" entry gets an empty header. A name starting with a digit, e.g.
		// "42abc", gets "#". Otherwise, the first character is passed through HanziToPinyin and
		// the first letter of its target is upper-cased.
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target
					.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			// Any header that is not a to z after lower-casing falls back to "#".
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	/**
	 * 获取有消息的会话列表
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<EMConversation> list = new ArrayList<EMConversation>();
		// 过滤掉messages seize为0的conversation
		for (EMConversation conversation : conversations.values()) {
			// Only conversations with messages are kept, so the comparator and the adapter always
			// find a last message.
			if (conversation.getAllMessages().size() != 0)
				list.add(conversation);
		}
		// 排序
		list = sortConversationByLastChatTime(list);
		GetChat_Ids(list);
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 */
	private List<EMConversation> sortConversationByLastChatTime(
			List<EMConversation> conversationList) {
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(final EMConversation con1,
					final EMConversation con2) {

				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();
				// Comparing con2 to con1 sorts newest first: a last message at time 200 comes
				// before one at 100.
				return Long.valueOf(con2LastMessage.getMsgTime()).compareTo(
						con1LastMessage.getMsgTime());
			}
		});

		return conversationList;
	}

	/**
	 * Joins the user names with commas and then cuts the trailing comma, e.g. "a" and "b" give
	 * "a,b"; an empty list leaves chat_ids as "".
	 */
	private void GetChat_Ids(List<EMConversation> list) {
		chat_ids = "";
		if (list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				chat_ids += list.get(i).getUserName() + ",";			
			}
			chat_ids = chat_ids.substring(0, chat_ids.length() - 1);			
		}else
		{
			return;		
		}
	}

	/**
	 * 获取好友和群聊
	 */
	private void processContactsAndGroups() {
		// An EaseMobException stops the remaining steps, and only the steps already done keep
		// their effect.
		try {
			// 获取好友列表
			List<String> usernames = EMContactManager.getInstance()
					.getContactUserNames();
			System.out.println("----------------" + usernames.toString());
			EMLog.d("roster", "contacts size: " + usernames.size());
			Map<String, User> userlist = new HashMap<String, User>();
			for (String username : usernames) {
				User user = new User();
				user.setUsername(username);
				setUserHearder(username, user);
				userlist.put(username, user);
			}
			// 添加申请与通知项
			User newFriends = new User();
			newFriends.setUsername("item_new_friends");
			String strChat = getResources().getString(
					R.string.Application_and_notify);
			newFriends.setNick(strChat);
			userlist.put("item_new_friends", newFriends);
			// 添加群聊
			User groupUser = new User();
			String strGroup = getResources().getString(R.string.group_chat);
			groupUser.setUsername("item_groups");
			groupUser.setNick(strGroup);
			groupUser.setHeader("");
			userlist.put("item_groups", groupUser);

			// 存入内存
			MyApplication.getInstance().setContactList(userlist);
			// 存入db
			UserDao dao = new UserDao(this);
			List<User> users = new ArrayList<User>(userlist.values());
			dao.saveContactList(users);
			// 获取黑名单列表
			List<String> blackList = EMContactManager.getInstance()
					.getBlackListUsernamesFromServer();
			// 保存黑名单
			EMContactManager.getInstance().saveBlackList(blackList);

			// 获取群聊列表
			EMGroupManager.getInstance().getGroupsFromServer();
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	private void IniControl() {
		// The handler routes every network reply of this screen to UIRefresh.
		LoadDataHandler = new HandlerCustom(this);
		userListView = (ListView) findViewById(R.id.base_custonlist);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// The unread-count reply is not paired with MyDialog, so it leaves both dialogs open.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
			if (mydialog != null && mydialog.isShowing()) {
				mydialog.cancel();
			}
		}
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 226) {
				// No parsed result leaves the list as it was.
				if (SETJSON.chatuserlistinfo == null) {
					return;
				} else {
					if (SETJSON.chatuserlistinfo.getStatus()) {
						// The list is replaced with a new adapter built from users in conversation
						// order, so it matches conversationList at the time of this reply.
						final List<ChatUserInfo> listuserinfo = SortChatUserInfos(SETJSON.chatuserlistinfo
								.getData().getUser_list());
						adapter = new FriendListsAdapter(ThisActivity,
								conversationList, listuserinfo);
						userListView.setAdapter(adapter);
						userListView
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// Login is checked again at click time, and a logged-out
										// user is sent to LoginActivity instead of the chat page.
										if(MyApplication.applicationContext.islogin)
										{
										// 与列表显示的排序后数据保持一致
										startActivity(new Intent(
												FriendsListsActivity.this,
												ChatPage.class).putExtra(
												"user_id",
												listuserinfo
														.get(position - 1)
														.getUser_id()));
										}
										else
										{
											Intent loginintent =new Intent();
											loginintent.setClass(ThisActivity, LoginActivity.class);
											startActivity(loginintent);
										}
									}
								});
					}
				}

			}

			if (request.getId() == 256) {
				if (SETJSON.unreadnum != null) {
					if (SETJSON.unreadnum.getStatus()) {
						BottonViewIni(SETJSON.unreadnum);
					}
				}
			}
		} else {
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
					this.LoadDataHandler, this, false, true, null);
		}
	}

	/**
	 * Builds the result in conversationList order by scanning lists for each conversation, so a
	 * user with no matching conversation is dropped. For example, conversations [b, a] and users
	 * [a, b, c] give [b, a].
	 */
	private List<ChatUserInfo> SortChatUserInfos(List<ChatUserInfo> lists) {
		List<ChatUserInfo> listresult = new ArrayList<ChatUserInfo>();
		for (int i = 0; i < conversationList.size(); i++) {
			for (int j = 0; j < lists.size(); j++) {
				if (conversationList.get(i).getUserName()
						.equals(lists.get(j).getChat_id())) {
					listresult.add(lists.get(j));
				}
			}
		}
		return listresult;
	}

	/*===========================获取底部tab未读订单数========================================*/
	private void BottonViewIni(TheUnReadNum unreadnum) {
		// The three tabs read indices 0 to 2, so the service_bottom array needs at least three
		// entries.
		String[] tab_bottom = getResources()
				.getStringArray(R.array.service_bottom);
		dialogue = (View) findViewById(R.id.service_main_dialogue);
		order = (View) findViewById(R.id.service_main_order);
		added = (View) findViewById(R.id.service_main_added);
		Utility.BottomTextViewIni(ThisActivity, dialogue, tab_bottom[0], "",
				R.color.white);
		// Only the order tab shows a count, taken from the unread reply.
		Utility.BottomTextViewIni(ThisActivity, order, tab_bottom[1],
				unreadnum.getData().getOrder(), R.color.white);
		Utility.BottomTextViewIni(ThisActivity, added, tab_bottom[2], "",
				R.color.white);
		dialogue.setOnClickListener(new Utility.ChickIntent(ThisActivity,
				FriendsListsActivity.class, "", false));
		order.setOnClickListener(new Utility.ChickIntent(ThisActivity,
				OrderMainActivity.class, MainActivity.sp_type, false));
		added.setOnClickListener(new Utility.ChickIntent(ThisActivity,
				PublicServiceActivity.class, "", false));
	}

	private void MyDialog() {

		// The dialog is created once and reused, and show is skipped while it is already up, so
		// back-to-back requests share one dialog.
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}
	}


}
