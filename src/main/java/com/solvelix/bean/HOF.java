/*
 * Response wrapper whose HOFData payload can be read and replaced.
 */
package com.solvelix.bean;

public class HOF extends BaseBean {
	private HOFData data;

	public HOFData getData() {
		return data;
	}

	public void setData(HOFData data) {
		this.data = data;
	}

}
