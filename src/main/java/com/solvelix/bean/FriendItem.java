/*
 * One contact's user id, nickname, avatar and description, read through getters with no setters.
 */
package com.solvelix.bean;

public class FriendItem {
	private String user_id;
	private String nickname;
	private String avatar;
	private String user_desc;

	public String getUser_id() {
		return user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUser_desc() {
		return user_desc;
	}
}
