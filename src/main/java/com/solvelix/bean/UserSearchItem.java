/*
 * One user search result with id, nickname, avatar, signature, description and a friendship flag,
 * all strings with getters only.
 */
package com.solvelix.bean;

public class UserSearchItem {
	private String user_id;
	private String nickname;
	private String avatar;
	private String signature;
	private String user_desc;
	private String is_friend;

	public String getUser_id() {
		return user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getSignature() {
		return signature;
	}

	public String getUser_desc() {
		return user_desc;
	}

	public String getIs_friend() {
		return is_friend;
	}
}
