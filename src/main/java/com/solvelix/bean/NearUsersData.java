/*
 * Holds a list of NearUserInfo entries and a raw has_next string, both returned as set with no
 * null default.
 */
package com.solvelix.bean;

import java.util.List;

public class NearUsersData {
	private String has_next;

	public String getHas_next() {
		return has_next;
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public List<NearUserInfo> getUser() {
		return user;
	}

	public void setUser(List<NearUserInfo> user) {
		this.user = user;
	}

	private List<NearUserInfo> user;
}
