/*
 * One page of CouponTicket entries; has_next is kept and returned as raw text, so deciding whether
 * to load another page means comparing that string.
 */
package com.solvelix.bean;

import java.util.List;

public class GetCouponTicketsData {

	private String has_next;
	private List<CouponTicket> coupon_list;
	
	public String getHas_next() {
		return has_next;
	}
	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}
	public List<CouponTicket> getCoupon_list() {
		return coupon_list;
	}
	public void setCoupon_list(List<CouponTicket> coupon_list) {
		this.coupon_list = coupon_list;
	}
	
	
}
