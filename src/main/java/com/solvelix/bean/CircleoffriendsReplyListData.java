/*
 * A thread's head post (title, author profile, level, signature, floor, time, content) together
 * with its reply list and a paging flag. Every field is a string or a list, and each is read
 * through a getter only.
 */
package com.solvelix.bean;

import java.util.List;

public class CircleoffriendsReplyListData {
	private String has_next;
	private List<CircleoffriendsReplyListReply> reply;
	private String title;
	private String avatar;
	private String user_desc;
	private String nickname;
	private String certificate;
	private String level_name;
	private String signature;
	private String is_op;
	private String floor;
	private String time;
	private String content;

	/**
	 * Yields true only for "1", so a has_next that is missing (null) ends paging instead of
	 * throwing.
	 */
	public boolean getHas_next() {
		return "1".equals(has_next);
	}

	public List<CircleoffriendsReplyListReply> getReply() {
		return reply;
	}

	public String getTitle() {
		return title;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUser_desc() {
		return user_desc;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getLevel_name() {
		return level_name;
	}

	public String getSignature() {
		return signature;
	}

	/**
	 * Returned as raw text, unlike has_next, so callers compare is_op themselves.
	 */
	public String getIs_op() {
		return is_op;
	}

	public String getFloor() {
		return floor;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
