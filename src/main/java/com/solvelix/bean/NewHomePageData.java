/*
 * Holds the home-page payload: slides, a phone string, update data, a video notice, coupon,
 * hospital and bar lists, and blog data. Every getter returns its field as set, with no defaults,
 * so any part the setters never filled reads as null. Unlike HomePageInitData, it keeps no unread
 * or selfie flags and converts none of its values.
 */
package com.solvelix.bean;

import java.util.List;

public class NewHomePageData {
	private List<SlideInfo> slide_info;
	private String phone_400;
	private UpdateData update;
	private String video_notice;
	/**
	 * Coupons are typed as Blog_list entries, the same element type MyPreferentialsData uses for
	 * its coupon_list.
	 */
	private List<Blog_list> coupon;
    private List<Hospital_list> hospital;
    private List<NewHomePageTieBarItem> bar;
    private BlogData blog;
	public BlogData getBlog() {
		return blog;
	}
	public void setBlog(BlogData blog) {
		this.blog = blog;
	}
	public List<SlideInfo> getSlide_info() {
		return slide_info;
	}
	public void setSlide_info(List<SlideInfo> slide_info) {
		this.slide_info = slide_info;
	}
	public String getPhone_400() {
		return phone_400;
	}
	public void setPhone_400(String phone_400) {
		this.phone_400 = phone_400;
	}
	public UpdateData getUpdate() {
		return update;
	}
	public void setUpdate(UpdateData update) {
		this.update = update;
	}
	public String getVideo_notice() {
		return video_notice;
	}
	public void setVideo_notice(String video_notice) {
		this.video_notice = video_notice;
	}
	public List<Blog_list> getCoupon() {
		return coupon;
	}
	public void setCoupon(List<Blog_list> coupon) {
		this.coupon = coupon;
	}
	public List<Hospital_list> getHospital() {
		return hospital;
	}
	public void setHospital(List<Hospital_list> hospital) {
		this.hospital = hospital;
	}
	public List<NewHomePageTieBarItem> getBar() {
		return bar;
	}
	public void setBar(List<NewHomePageTieBarItem> bar) {
		this.bar = bar;
	}
}
