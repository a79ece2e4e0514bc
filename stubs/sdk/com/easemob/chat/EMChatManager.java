// Stand-in for the Easemob chat SDK's EMChatManager: logs in against EMAccounts, keeps conversations there and announces received messages.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final EMChatOptions chatOptions = new EMChatOptions();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	volatile String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String username, String password, EMCallBack callback) {
		if (username == null || password == null || !password.equals(EMAccounts.password(username))) {
			callback.onError(1, "用户名或密码错误");
			return;
		}
		currentUser = username;
		for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
			listener.onConnected();
		}
		callback.onSuccess();
	}

	public void logout() {
		currentUser = null;
	}

	/** Ends the session of the user, if he is the one logged in, and tells the connection listeners why. */
	void disconnect(String user, int error) {
		if (user.equals(currentUser)) {
			currentUser = null;
			for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
				listener.onDisconnected(error);
			}
		}
	}

	String requireUser() throws EaseMobException {
		String user = currentUser;
		if (user == null) {
			throw new EaseMobException("未登录");
		}
		return user;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	/** Nicks are not kept: the answer only says whether a user is logged in. */
	public boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}

	/** Conversations live in memory, so they are always loaded. */
	public void loadAllConversations() {
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		String user = currentUser;
		return user == null ? new Hashtable<String, EMConversation>() : EMAccounts.conversations(user);
	}

	public EMMessage getMessage(String msgId) {
		for (EMConversation conversation : getAllConversations().values()) {
			EMMessage message = conversation.getMessage(msgId);
			if (message != null) {
				return message;
			}
		}
		return null;
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		String user = currentUser;
		if (user == null || message.getFrom() == null || message.getTo() == null) {
			message.status = EMMessage.Status.FAIL;
			if (callback != null) {
				callback.onError(2, "未登录");
			}
			return;
		}
		message.status = EMMessage.Status.SUCCESS;
		EMAccounts.conversation(message.getFrom(), message.getTo()).addMessage(message, false);
		synchronized (EMAccounts.class) {
			if (EMAccounts.list(EMAccounts.blackLists, message.getTo()).contains(message.getFrom())) {
				if (callback != null) {
					callback.onSuccess();
				}
				return;
			}
		}
		EMMessage received = message.received();
		EMAccounts.conversation(message.getTo(), message.getFrom()).addMessage(received, true);
		Context context = EMChat.getInstance().context;
		if (message.getTo().equals(user) && context != null) {
			Intent intent = new Intent(getNewMessageBroadcastAction()).setPackage(context.getPackageName());
			intent.putExtra("msgid", received.getMsgId());
			intent.putExtra("from", received.getFrom());
			intent.putExtra("type", received.getType().ordinal());
			context.sendOrderedBroadcast(intent, null);
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg";
	}

	/** Tells the sender that its message was read. */
	public void ackMessageRead(String from, String msgId) {
		String user = currentUser;
		if (user != null) {
			EMMessage sent = EMAccounts.conversation(from, user).getMessage(msgId);
			if (sent != null) {
				sent.isAcked = true;
			}
		}
	}

	public void setMessageListened(EMMessage message) {
		message.setListened(true);
	}

	/** Attachments are local files here: the message is complete when its file is there. */
	public void asyncFetchMessage(EMMessage message) {
		boolean present = !(message.getBody() instanceof VoiceMessageBody)
				|| new File(((VoiceMessageBody) message.getBody()).getLocalUrl()).isFile();
		message.status = present ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
	}

	/** No notifications are kept by the chat itself, so there is nothing to clear. */
	public void activityResumed() {
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}
}
