/*
 * Holds coupon_list, typed as a list of Blog_list entries, with a getter and setter.
 */
package com.solvelix.bean;

import java.util.List;

public class Coupon {


	private List<Blog_list> coupon_list;

	public List<Blog_list> getCoupon_list() {
		return coupon_list;
	}

	public void setCoupon_list(List<Blog_list> coupon_list) {
		this.coupon_list = coupon_list;
	}
	
}
