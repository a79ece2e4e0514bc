/*
 * Holds a district id and a district name, both as plain strings.
 */
package com.solvelix.bean;

public class MyLocationData {
	private String district_id;
	private String district_name;

	public String getDistrict_id() {
		return district_id;
	}

	public String getDistrict_name() {
		return district_name;
	}
}
