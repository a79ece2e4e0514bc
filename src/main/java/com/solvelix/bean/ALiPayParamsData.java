/*
 * Holds one signature string with a plain getter and setter.
 */
package com.solvelix.bean;

public class ALiPayParamsData {
	private String sign;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
