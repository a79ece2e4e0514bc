/*
 * Holds a list of NewFriendItem entries, which is returned as set and stays null until set.
 */
package com.solvelix.bean;

import java.util.List;

public class NewFriendsData {
	public List<NewFriendItem> getFriend() {
		return friend;
	}

	public void setFriend(List<NewFriendItem> friend) {
		this.friend = friend;
	}

	private List<NewFriendItem> friend;
}
