/*
 * Read-only pair of a city id and its city name.
 */
package com.solvelix.bean;

public class City {
	private String id;
	private String city_name;

	public String getId() {
		return id;
	}

	public String getCity_name() {
		return city_name;
	}
}
