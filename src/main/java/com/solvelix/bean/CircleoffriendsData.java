/*
 * One page of a friends-circle feed: its Blog_list entries, the owner's background, avatar,
 * nickname and signature, and a paging flag.
 */
package com.solvelix.bean;

import java.util.List;

public class CircleoffriendsData {
	private String has_next;
	private List<Blog_list> blog_list;
	private String background;
	private String avatar;
	private String nickname;
	private String signature;

	/**
	 * True only for the exact string "1", so a null, "0" or any other value means there is no
	 * further page.
	 */
	public boolean getHas_next() {
		return "1".equals(has_next);
	}

	public List<Blog_list> getBlog_list() {
		return blog_list;
	}

	public String getBackground() {
		return background;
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
}
