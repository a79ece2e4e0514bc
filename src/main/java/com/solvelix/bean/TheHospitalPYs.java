/*
 * Wraps a HospitalPYs payload; getData creates and stores an empty one when it is null, so it
 * never returns null.
 */
package com.solvelix.bean;

public class TheHospitalPYs extends BaseBean {
	private HospitalPYs data;

	public HospitalPYs getData() {
		if(data==null){
			data = new HospitalPYs();
		}
		return data;
	}
}
