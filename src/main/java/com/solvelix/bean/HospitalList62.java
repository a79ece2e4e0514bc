/*
 * Wraps a HospitalList62Data as the single settable data field of a BaseBean subclass.
 */
package com.solvelix.bean;

public class HospitalList62 extends BaseBean {
	private HospitalList62Data data;

	public HospitalList62Data getData() {
		return data;
	}

	public void setData(HospitalList62Data data) {
		this.data = data;
	}
}
