/*
 * A new_friend string plus Friend groups, each pairing a key with its FriendItem list.
 */
package com.solvelix.bean;

import java.util.List;

public class TheContactsData {
	private String new_friend;
	private List<Friend> friend;

	public String getNew_friend() {
		return new_friend;
	}

	public List<Friend> getFriend() {
		return friend;
	}
}
