// Stand-in for the Easemob chat SDK's EMGroupManager: no group can be joined here, so the logged-in user is in none.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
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
		EMChatManager.getInstance().requireUser();
		return new ArrayList<String>();
	}
}
