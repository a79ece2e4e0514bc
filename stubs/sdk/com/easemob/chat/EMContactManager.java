// Stand-in for the Easemob chat SDK's EMContactManager: contacts and black list of the logged-in user, kept in EMAccounts.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();

	public static EMContactManager getInstance() {
		return instance;
	}

	public List<String> getContactUserNames() throws EaseMobException {
		String user = EMChatManager.getInstance().requireUser();
		synchronized (EMAccounts.class) {
			return new ArrayList<String>(EMAccounts.list(EMAccounts.contacts, user));
		}
	}

	/**
	 * Reads memory, unlike the SDK, which asks the server; throws only when nobody is logged in.
	 */
	public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		String user = EMChatManager.getInstance().requireUser();
		synchronized (EMAccounts.class) {
			return new ArrayList<String>(EMAccounts.list(EMAccounts.blackLists, user));
		}
	}

	public void saveBlackList(List<String> blackList) {
		String user = EMChatManager.getInstance().currentUser;
		if (user != null) {
			synchronized (EMAccounts.class) {
				EMAccounts.blackLists.put(user, new ArrayList<String>(blackList));
			}
		}
	}
}
