/*
 * Details for buying a coupon commodity: id, code, buyer name and mobile, price and notice, each
 * returned unchanged as a string.
 */
package com.solvelix.bean;

public class CouponPurchaseData {
	private String commodity_id;
	private String code;
	private String name;
	private String mobile;
	private String price;
	private String notice;

	public String getCommodity_id() {
		return commodity_id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPrice() {
		return price;
	}

	public String getNotice() {
		return notice;
	}
}
