/*
 * Payment signing values: order id, sign, nonce string, package value, partner id, prepay id and
 * timestamp. All are strings handed over unchanged, and timestamp stays text, so callers must
 * parse it if they need a number.
 */
package com.solvelix.bean;

public class PaySignData {
	private String order_id;
	private String sign;
	private String noncestr;
	private String packageValue;
	private String partnerid;
	private String prepayid;
	private String timestamp;

	public String getOrder_id() {
		return order_id;
	}

	public String getSign() {
		return sign;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
