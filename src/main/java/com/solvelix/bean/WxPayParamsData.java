/*
 * Immutable set of payment request values: every field is assigned once in the constructor and
 * afterwards only read through getters.
 */
package com.solvelix.bean;

/**
 * WeChat pay request parameters, as c=pay returns them (PaySignData).
 */
public class WxPayParamsData {
	private String noncestr;
	private String packageValue;
	private String partnerid;
	private String prepayid;
	private String sign;
	private String timestamp;
	private String order_id;

	/**
	 * Arguments go to fields in parameter order, so callers must pass noncestr, package value,
	 * partner id, prepay id, sign, timestamp, then order id; all are plain strings, so swapped
	 * arguments still compile.
	 */
	public WxPayParamsData(String noncestr, String packageValue, String partnerid, String prepayid,
			String sign, String timestamp, String order_id) {
		this.noncestr = noncestr;
		this.packageValue = packageValue;
		this.partnerid = partnerid;
		this.prepayid = prepayid;
		this.sign = sign;
		this.timestamp = timestamp;
		this.order_id = order_id;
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

	public String getSign() {
		return sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getOrder_id() {
		return order_id;
	}
}
