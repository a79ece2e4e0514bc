/*
 * Carries a SelfieData payload in selfiedata, not data, on top of BaseBean.
 */
package com.solvelix.bean;

public class Selfie extends BaseBean {
	private SelfieData selfiedata;

	public SelfieData getSelfiedata() {
		return selfiedata;
	}
}
