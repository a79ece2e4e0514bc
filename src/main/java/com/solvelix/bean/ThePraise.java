/*
 * Wraps a ThePraiseData payload with a getter and a setter; getData can return null.
 */
package com.solvelix.bean;

public class ThePraise extends BaseBean {
	private ThePraiseData data;

	public ThePraiseData getData() {
		return data;
	}

	public void setData(ThePraiseData data) {
		this.data = data;
	}

}
