/*
 * Groups commenter entries in list, with more returned as raw text.
 */
package com.solvelix.bean;

import java.util.List;

public class CommentUser {
	private List<CircleoffriendsUserInfo> list;
	private String more;

	public List<CircleoffriendsUserInfo> getList() {
		return list;
	}

	public String getMore() {
		return more;
	}
}
