/*
 * Holds one user id and avatar pair, each returned unchanged.
 */
package com.solvelix.bean;

public class PraiseUserItem {
	private String user_id;
	private String avatar;

	public String getUser_id() {
		return user_id;
	}

	public String getAvatar() {
		return avatar;
	}
}
