/*
 * getData creates and stores an empty UserState when unset, so it never returns null.
 */
package com.solvelix.bean;

public class UserStatus extends BaseBean {
	private UserState data;

	public UserState getData() {
		if (data == null) {
			data = new UserState();
		}
		return data;
	}

	public void setData(UserState data) {
		this.data = data;
	}
}
