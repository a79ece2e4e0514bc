/*
 * Public-field record of a user's nickname, phone, sex name and avatar.
 */
package com.solvelix.bean;

public class UserInfo {

	public String nickname;
	public String mobilephone;
	public String sex_name;
	public String avatar;

}
