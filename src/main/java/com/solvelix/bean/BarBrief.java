/*
 * Holds brief user details and a ranking section as strings, with one flag converted to boolean.
 */
package com.solvelix.bean;

public class BarBrief {

	 private String certificate_name;
	 private String user_id;
	 private String have_moderator;
	 private String nickname;
	 
	 private String ranking;
	 private String new_thread;
	 private String participation;
	 
	public String getCertificate_name() {
		return certificate_name;
	}
	public String getUser_id() {
		return user_id;
	}
	/**
	 * True only for the exact text "2"; null, "1" or anything else reads as false.
	 */
	public boolean getHave_moderator() {
		return "2".equals(have_moderator);
	}
	public String getNickname() {
		return nickname;
	}
	
	//贴吧简介部分
	public String getRanking() {
		return ranking;
	}
	public String getNew_thread() {
		return new_thread;
	}
	public String getParticipation() {
		return participation;
	}
	
}
