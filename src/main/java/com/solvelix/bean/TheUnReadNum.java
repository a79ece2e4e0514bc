/*
 * Wraps a TheUnReadNumData payload with a getter and a setter; getData can return null.
 */
package com.solvelix.bean;

public class TheUnReadNum extends BaseBean {
	private TheUnReadNumData data;

	public TheUnReadNumData getData() {
		return data;
	}

	public void setData(TheUnReadNumData data) {
		this.data = data;
	}
}
