/*
 * Wraps a TheBillListsData payload with a getter and a setter; getData can return null.
 */
package com.solvelix.bean;

public class TheBillLists extends BaseBean {
	private TheBillListsData data;

	public TheBillListsData getData() {
		return data;
	}

	public void setData(TheBillListsData data) {
		this.data = data;
	}


}
