/*
 * Wraps a NoCanReadUsersData as the settable data field of a BaseBean subclass.
 */
package com.solvelix.bean;

public class NoCanReadUsers extends BaseBean{
	private NoCanReadUsersData data;

	public NoCanReadUsersData getData() {
		return data;
	}

	public void setData(NoCanReadUsersData data) {
		this.data = data;
	}
}
