/*
 * Carries a PaySignData payload in data, on top of BaseBean.
 */
package com.solvelix.bean;

public class PaySign extends BaseBean {
	private PaySignData data;

	public PaySignData getData() {
		return data;
	}
}
