/*
 * Title, has_next and a UserIdAndAvatar list. has_next stays a raw string here, unlike the boolean
 * has_next getters of other classes.
 */
package com.solvelix.bean;

import java.util.List;

public class PraiseListData {
	private String title;
	private String has_next;
	private List<UserIdAndAvatar> users;

	public String getTitle() {
		return title;
	}

	public String getHas_next() {
		return has_next;
	}

	public List<UserIdAndAvatar> getUsers() {
		return users;
	}
}
