/*
 * Wraps a HospitalContent62Data as the single settable data field of a BaseBean subclass.
 */
package com.solvelix.bean;

public class HospitalContent62 extends BaseBean {
	private HospitalContent62Data data;

	public HospitalContent62Data getData() {
		return data;
	}

	public void setData(HospitalContent62Data data) {
		this.data = data;
	}
}
