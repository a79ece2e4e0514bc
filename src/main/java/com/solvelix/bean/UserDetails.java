/*
 * Wraps UserDetailsData under BaseBean with plain accessors.
 */
package com.solvelix.bean;

public class UserDetails extends BaseBean{
	private UserDetailsData data;

	public UserDetailsData getData() {
		return data;
	}

	public void setData(UserDetailsData data) {
		this.data = data;
	}
	
	
}
