/*
 * Wraps a NearUsersData as the settable data field of a BaseBean subclass.
 */
package com.solvelix.bean;

public class NearUsers extends BaseBean {
	private NearUsersData data;

	public NearUsersData getData() {
		return data;
	}

	public void setData(NearUsersData data) {
		this.data = data;
	}

}
