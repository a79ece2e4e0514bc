/*
 * Holds a list of UserIdAndAvatar entries and a has_next string.
 */
package com.solvelix.bean;

import java.util.List;

public class HospitalMemberData {
	private String has_next;

	/**
	 * Returns the raw string, not a boolean, so callers compare it themselves.
	 */
	public String getHas_next() {
		return has_next;
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public List<UserIdAndAvatar> getUsers() {
		return users;
	}

	public void setUsers(List<UserIdAndAvatar> users) {
		this.users = users;
	}

	private List<UserIdAndAvatar> users;
}
