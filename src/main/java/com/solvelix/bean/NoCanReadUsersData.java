/*
 * Holds a list of UserIdAndAvatar entries and a raw has_next string. It has the same shape as
 * HospitalMemberData, except that the list is read through getUser.
 */
package com.solvelix.bean;

import java.util.List;

public class NoCanReadUsersData {
	private String has_next;

	public String getHas_next() {
		return has_next;
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public List<UserIdAndAvatar> getUser() {
		return user;
	}

	public void setUser(List<UserIdAndAvatar> user) {
		this.user = user;
	}

	private List<UserIdAndAvatar> user;
}
