/*
 * One coupon's name, validity, discount and amount, all read-only strings with no numeric parsing.
 */
package com.solvelix.bean;

public class CouponTicket {
	private String name;
	private String validity;
	private String discount;
	private String amount;

	public String getName() {
		return name;
	}

	public String getValidity() {
		return validity;
	}

	public String getDiscount() {
		return discount;
	}

	public String getAmount() {
		return amount;
	}
}
