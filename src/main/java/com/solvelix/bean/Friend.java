/*
 * Pairs a key string with the FriendItem list filed under it.
 */
package com.solvelix.bean;

import java.util.List;

public class Friend {
	private String key;
	private List<FriendItem> data;

	public String getKey() {
		return key;
	}

	public List<FriendItem> getData() {
		return data;
	}
}
