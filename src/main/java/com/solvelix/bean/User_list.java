/*
 * One ranking row with user id, rank, avatar, nickname, signature and bar points, all kept as
 * strings and exposed only through getters.
 */
package com.solvelix.bean;

public class User_list {
	private String user_id;
	private String ranking;
	private String avatar;
	private String nickname;
	private String signature;
	private String bar_point;

	public String getUser_id() {
		return user_id;
	}

	public String getRanking() {
		return ranking;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSignature() {
		return signature;
	}

	public String getBar_point() {
		return bar_point;
	}
}
