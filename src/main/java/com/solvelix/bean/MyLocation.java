/*
 * Wraps a MyLocationData as the single settable data field of a BaseBean subclass.
 */
package com.solvelix.bean;

public class MyLocation extends BaseBean {
	private MyLocationData data;

	public MyLocationData getData() {
		return data;
	}

	public void setData(MyLocationData data) {
		this.data = data;
	}

}
