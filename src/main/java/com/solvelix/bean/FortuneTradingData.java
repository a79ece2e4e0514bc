/*
 * Holds hospital_coupon and point as strings; nothing is parsed here, so callers convert them
 * before doing arithmetic.
 */
package com.solvelix.bean;

public class FortuneTradingData {

	private String hospital_coupon;
	private String point;

	public String getHospital_coupon() {
		return hospital_coupon;
	}

	public void setHospital_coupon(String hospital_coupon) {
		this.hospital_coupon = hospital_coupon;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

}
