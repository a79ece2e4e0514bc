/*
 * Holds a list of ChatUserInfo; the getter returns the stored list reference itself, so changes to
 * it are shared.
 */
package com.solvelix.bean;

import java.util.List;

public class ChatUserListInfoData {
	private List<ChatUserInfo> user_list;

	public List<ChatUserInfo> getUser_list() {
		return user_list;
	}

	public void setUser_list(List<ChatUserInfo> user_list) {
		this.user_list = user_list;
	}

}
