// Stand-in for the Easemob chat server: the one in-memory store of accounts, contacts, black lists and conversations.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public final class EMAccounts {
	private static final Map<String, String> passwords = new HashMap<String, String>();
	static final Map<String, List<String>> contacts = new HashMap<String, List<String>>();
	static final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();
	private static final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();

	/** Registers a chat account (or changes its password), as the app's server does for each user. */
	public static synchronized void register(String id, String pwd) {
		passwords.put(id, pwd);
	}

	/** Makes two accounts each other's contact. */
	public static synchronized void addContact(String user, String contact) {
		addOnce(list(contacts, user), contact);
		addOnce(list(contacts, contact), user);
	}

	/** Puts blocked on user's black list: the chat delivers nothing from blocked to user. */
	public static synchronized void addToBlackList(String user, String blocked) {
		addOnce(list(blackLists, user), blocked);
	}

	/** The account logs in on another device: this device's session ends with the conflict error (-1014). */
	public static void loginElsewhere(String id) {
		EMChatManager.getInstance().disconnect(id, -1014);
	}

	static synchronized String password(String id) {
		return passwords.get(id);
	}

	static synchronized List<String> list(Map<String, List<String>> map, String key) {
		List<String> list = map.get(key);
		if (list == null) {
			list = new ArrayList<String>();
			map.put(key, list);
		}
		return list;
	}

	static synchronized Hashtable<String, EMConversation> conversations(String user) {
		Hashtable<String, EMConversation> table = conversations.get(user);
		if (table == null) {
			table = new Hashtable<String, EMConversation>();
			conversations.put(user, table);
		}
		return table;
	}

	static synchronized EMConversation conversation(String user, String peer) {
		Hashtable<String, EMConversation> table = conversations(user);
		EMConversation conversation = table.get(peer);
		if (conversation == null) {
			conversation = new EMConversation(peer);
			table.put(peer, conversation);
		}
		return conversation;
	}

	private static void addOnce(List<String> list, String name) {
		if (!list.contains(name)) {
			list.add(name);
		}
	}
}
