/*
 * BaseBean subclass exposing one DoctorsData field through a getter, with no setter.
 */
package com.solvelix.bean;

public class HospitalInfo extends BaseBean{
	private DoctorsData data;

	public DoctorsData getData() {
		return data;
	}
}
