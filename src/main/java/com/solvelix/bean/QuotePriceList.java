/*
 * Carries a QuotePriceListData payload in data, on top of BaseBean.
 */
package com.solvelix.bean;

public class QuotePriceList extends BaseBean {
	private QuotePriceListData data;

	public QuotePriceListData getData() {
		return data;
	}
}
