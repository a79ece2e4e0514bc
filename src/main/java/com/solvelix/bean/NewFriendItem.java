/*
 * One pending contact: profile fields, the greeting text and friend_type. friend_type is passed
 * through as text, so the meaning of each of its values is decided outside this class.
 */
package com.solvelix.bean;

public class NewFriendItem {
	private String user_id;
	private String nickname;
	private String avatar;
	private String user_desc;
	private String certificate;
	private String greetings;
	private String friend_type;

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

	public String getCertificate() {
		return certificate;
	}

	public String getGreetings() {
		return greetings;
	}

	public String getFriend_type() {
		return friend_type;
	}
}
