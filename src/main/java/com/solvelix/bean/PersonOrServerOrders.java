/*
 * Carries a PersonOrServerOrdersData payload in data, on top of BaseBean.
 */
package com.solvelix.bean;

public class PersonOrServerOrders extends BaseBean {
	private PersonOrServerOrdersData data;

	public PersonOrServerOrdersData getData() {
		return data;
	}
}
