/*
 * Wraps a NewFriendsData as the settable data field of a BaseBean subclass.
 */
package com.solvelix.bean;

public class NewFriends extends BaseBean {
	private NewFriendsData data;

	public NewFriendsData getData() {
		return data;
	}

	public void setData(NewFriendsData data) {
		this.data = data;
	}

 
}
