/*
 * BaseBean subclass exposing one EnvironmentData field through a getter, with no setter.
 */
package com.solvelix.bean;

public class HospitalEnvironmentInfo extends BaseBean {
	private EnvironmentData data;

	public EnvironmentData getData() {
		return data;
	}
}
