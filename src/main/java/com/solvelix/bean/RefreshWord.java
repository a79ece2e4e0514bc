/*
 * Carries a RefreshWordData payload in data, on top of BaseBean.
 */
package com.solvelix.bean;

public class RefreshWord extends BaseBean {
	private RefreshWordData data;

	public RefreshWordData getData() {
		return data;
	}
}
