/*
 * Holds a coupon list of plain strings, a count and share info, each returned exactly as set with
 * no null defaults.
 */
package com.solvelix.bean;

import java.util.ArrayList;

public class HospitalCouponInitData {
	private   ArrayList<String> coupon_list;
	/**
	 * Kept as a String, so callers parse it before any arithmetic.
	 */
	private String count;
	 
	private ShareObj share_info;
	

	public ArrayList<String> getCoupon_list() {
		return coupon_list;
	}
	public void setCoupon_list(ArrayList<String> coupon_list) {
		this.coupon_list = coupon_list;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public ShareObj getShare_info() {
		return share_info;
	}
	public void setShare_info(ShareObj share_info) {
		this.share_info = share_info;
	}
    

}
