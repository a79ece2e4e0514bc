/*
 * Holds one reply's fields as strings behind read-only getters; with no constructor or setter of
 * its own, every field stays null unless filled from outside these methods.
 */
package com.dodola.model;

public class SelfileDisReaplyData {
	private String reply_id;
	private String user_id;
	private String nickname;
	private String avatar;
	private String content;
	private String time;
	private String is_login;

	public String getReply_id() {
		return reply_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getIs_login() {
		return is_login;
	}
}
