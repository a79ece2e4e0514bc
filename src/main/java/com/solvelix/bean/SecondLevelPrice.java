/*
 * Carries a SecondLevelPriceData payload in data, on top of BaseBean.
 */
package com.solvelix.bean;

public class SecondLevelPrice extends BaseBean {
	private SecondLevelPriceData data;

	public SecondLevelPriceData getData() {
		return data;
	}
}
