/*
 * Wraps a TheUserInfoData payload whose getter never returns null.
 */
package com.solvelix.bean;

public class TheUserInfo extends BaseBean {
	private TheUserInfoData data;

	public TheUserInfoData getData() {
		// Creates and stores an empty payload when none is held, so even after setData(null) the
		// next getData call returns a fresh empty object.
		if(data==null){
			data = new TheUserInfoData();
		}
		return data;
	}

	public void setData(TheUserInfoData data) {
		this.data = data;
	}

}
