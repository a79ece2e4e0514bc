/*
 * Holds home-page start-up values as set through its setters, and turns two string flags into
 * booleans on read. The unread count reads as true only when it parses above zero, and the selfie
 * flag only when it equals "2".
 */
package com.solvelix.bean;

import com.solvelix.utility.StringUtils;

import java.util.List;

public class HomePageInitData {
	private String user_unread;

	/**
	 * The empty-string test comes first and lets null through, so the null check must stay before
	 * StringUtils.toInt. For example, "3" gives true and "0" gives false.
	 */
	public boolean getUser_unread() {
		return !"".equals(user_unread) && user_unread != null
				&& StringUtils.toInt(user_unread) > 0;
	}

	public void setUser_unread(String user_unread) {
		this.user_unread = user_unread;
	}

	private List<SlideInfo> slide_info;
	private String phone_400;
	private UpdateData update;
	private String video_notice;
	private String can_selfie;
	
	public void setSlide_info(List<SlideInfo> slide_info) {
		this.slide_info = slide_info;
	}
	
	public void setPhone_400(String phone_400) {
		this.phone_400 = phone_400;
	}
	
	public void setUpdate(UpdateData update) {
		this.update = update;
	}
	
	public void setVideo_notice(String video_notice) {
		this.video_notice = video_notice;
	}
	
	public void setCan_selfie(String can_selfie) {
		this.can_selfie = can_selfie;
	}
	/**
	 * Matches only the exact string "2", and the stored string cannot be read back.
	 */
	public boolean getCan_selfie() {
		return "2".equals(can_selfie);
	}
	
	public List<SlideInfo> getSlide_info() {
		return slide_info;
	}
	public UpdateData getUpdate() {
		return update;
	}
	public String getPhone_400() {
		return phone_400;
	}
	public String getVideo_notice() {
		return video_notice;
	}
}
