/*
 * Carries a RedBonusResultData payload in data, on top of BaseBean.
 */
package com.solvelix.bean;

public class RedBonusResult extends BaseBean {
	private RedBonusResultData data;

	public RedBonusResultData getData() {
		return data;
	}
}
