/*
 * Result of a hospital coupon request: position, is_win and a message, plus the coupon's name,
 * validity, discount and amount. is_win stays text and is not turned into a boolean.
 */
package com.solvelix.bean;

public class GetHospitalCouponData {
	private String position;
	private String is_win;
	private String name;
	private String validity;
	private String discount;
	private String amount;
	private String msg;

	public String getPosition() {
		return position;
	}

	public String getIs_win() {
		return is_win;
	}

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

	public String getMsg() {
		return msg;
	}
}
