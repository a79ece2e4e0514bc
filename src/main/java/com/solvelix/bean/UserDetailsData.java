/*
 * A user's profile page data as strings: identity, descriptions, sex, district, certificate, level
 * name, relation flags such as is_self and is_friend, access flags and a list of Blog entries.
 * can_access is the only field with a setter, and getIs_app_admin is the only getter that turns
 * its string into a boolean.
 */
package com.solvelix.bean;

import java.util.List;

public class UserDetailsData {
	private String user_id;
	private String nickname;
	private String avatar;
	private String user_desc;
	private String signature;
	private String sex;
	private String district;
	private String certificate;
	private String level_name;
	private String is_self;
	private String is_friend;
	private String read_hb;
	private String read_mb;
	private String can_access;
	private String is_app_admin;
	private List<Blog> blog;

	public String getUser_id() {
		return user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUser_desc() {
		return user_desc;
	}

	public String getSignature() {
		return signature;
	}

	public String getSex() {
		return sex;
	}

	public String getDistrict() {
		return district;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getLevel_name() {
		return level_name;
	}

	public String getIs_self() {
		return is_self;
	}

	public String getIs_friend() {
		return is_friend;
	}

	public String getRead_hb() {
		return read_hb;
	}

	public String getRead_mb() {
		return read_mb;
	}

	public String getCan_access() {
		return can_access;
	}

	/**
	 * Lets code override the access flag after the object is filled; getCan_access then returns
	 * the new value.
	 */
	public void setCan_access(String can_access) {
		this.can_access = can_access;
	}

	/**
	 * True only for "2", the yes value of the app's other flags.
	 */
	public boolean getIs_app_admin() {
		return "2".equals(is_app_admin);
	}

	public List<Blog> getBlog() {
		return blog;
	}
}
