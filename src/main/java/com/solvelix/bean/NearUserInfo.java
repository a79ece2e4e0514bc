/*
 * A nearby user's id, nickname, avatar, description, certificate and signature, plus distance.
 * Distance stays a string, so any unit or number formatting is left to the caller.
 */
package com.solvelix.bean;

public class NearUserInfo {
	private String user_id;
	private String nickname;
	private String avatar;
	private String user_desc;
	private String certificate;
	private String signature;
	private String distance;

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

	public String getCertificate() {
		return certificate;
	}

	public String getSignature() {
		return signature;
	}

	public String getDistance() {
		return distance;
	}
}
