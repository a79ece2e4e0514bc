/*
 * Carries a PublicServiceInitData payload in data, on top of BaseBean.
 */
package com.solvelix.bean;

public class PublicServiceInit extends BaseBean {
	private PublicServiceInitData data;

	public PublicServiceInitData getData() {
		return data;
	}
}
