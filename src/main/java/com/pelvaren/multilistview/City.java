/*
 * Pairs a city id with its name, both fixed in the constructor; SubAdapter shows the name in its
 * list.
 */
package com.pelvaren.multilistview;

public class City {
	private String city_id;
	private String city_name;

	public City(String city_id, String city_name) {
		this.city_id = city_id;
		this.city_name = city_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}
}
