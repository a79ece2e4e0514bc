/*
 * While data is null, each call returns a fresh TiebaUserInfo that is not stored.
 */
package com.solvelix.bean;

public class UserCenterInfo extends BaseBean {

	private TiebaUserInfo data;

	public TiebaUserInfo getUserCenterInfo() {

		return data == null ? new TiebaUserInfo() : data;
	}

}
