/*
 * Wraps a Hospitals payload; getData creates and stores an empty one when it is null, so it never
 * returns null.
 */
package com.solvelix.bean;

public class TheHospitals extends BaseBean {
	private Hospitals data;
	
	public Hospitals getData() {
		if(data==null){
			data=new Hospitals();
		}
		return data;
	}


}
