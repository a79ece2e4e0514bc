/*
 * Holds a user's profile as strings: id, nickname, avatar, phone, sex and district names,
 * signature, level, points, vip flag and account type. Only avatar, district_name and account_type
 * have setters, so these three are the only fields code can change after the object is filled.
 */
package com.solvelix.bean;

public class TheUserInfoData {
	private String user_id;
	private String nickname;
	private String avatar;
	private String phone;
	private String sex_name;
	private String district_name;
	private String signature;
	private String level;
	private String point;
	private String vip;
	private String account_type;
	private String account_type_name;

	public String getUser_id() {
		return user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	/**
	 * Replaces the stored avatar value, which getAvatar returns from then on.
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public String getSex_name() {
		return sex_name;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	public String getSignature() {
		return signature;
	}

	public String getLevel() {
		return level;
	}

	public String getPoint() {
		return point;
	}

	public String getVip() {
		return vip;
	}

	public String getAccount_type() {
		return account_type;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}

	public String getAccount_type_name() {
		return account_type_name;
	}
}
