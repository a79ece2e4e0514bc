/*
 * Holds a list of Blog_list entries under the coupon_list name, a type string and a has_next
 * string, each returned as set.
 */
package com.solvelix.bean;

import java.util.List;

public class MyPreferentialsData {

	private List<Blog_list> coupon_list;
	private String has_next;
	private String type;

	public List<Blog_list> getCoupon_list() {
		return coupon_list;
	}

	public void setCoupon_list(List<Blog_list> coupon_list) {
		this.coupon_list = coupon_list;
	}

	/**
	 * Unlike the boolean has_next getters in the other classes, this one returns the raw string.
	 */
	public String getHas_next() {
		return has_next;
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
