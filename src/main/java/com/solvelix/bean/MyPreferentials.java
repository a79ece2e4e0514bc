/*
 * Wraps a MyPreferentialsData as the single settable data field of a BaseBean subclass.
 */
package com.solvelix.bean;

public class MyPreferentials extends BaseBean {
	private MyPreferentialsData data;

	public MyPreferentialsData getData() {
		return data;
	}

	public void setData(MyPreferentialsData data) {
		this.data = data;
	}

 
}
