// Stand-in for the Easemob chat SDK's EMGroupManager: the groups of the logged-in user, kept in EMAccounts.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.List;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** Groups live in memory, so they are always loaded. */
	public void loadAllGroups() {
	}

	public List<String> getGroupsFromServer() throws EaseMobException {
		return EMAccounts.groupsOf(EMChatManager.getInstance().requireUser());
	}
}
