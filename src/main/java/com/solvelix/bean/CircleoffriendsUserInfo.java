/*
 * Commenter entry set once through its constructor, which takes content, nickname and user_id in
 * that order.
 */
package com.solvelix.bean;

public class CircleoffriendsUserInfo {
	private String content;
	private String nickname;
	private String user_id;

	public CircleoffriendsUserInfo(String content, String nickname, String user_id) {
		this.content = content;
		this.nickname = nickname;
		this.user_id = user_id;
	}

	public String getContent() {
		return content;
	}

	public String getNickname() {
		return nickname;
	}
}
