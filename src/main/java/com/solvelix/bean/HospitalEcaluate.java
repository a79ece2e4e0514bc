/*
 * Wraps a TheHospitalEcaluate, creating an empty one on first read when none is set.
 */
package com.solvelix.bean;

public class HospitalEcaluate extends BaseBean{
	private TheHospitalEcaluate data;

	public TheHospitalEcaluate getData() {
		if(null==data)
			data=new TheHospitalEcaluate();
		return data;
	}

}
