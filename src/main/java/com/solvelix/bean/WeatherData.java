/*
 * Holds a Weather list, returned as stored and possibly null.
 */
package com.solvelix.bean;

import java.util.List;

public class WeatherData {
	private List<Weather> weather;

	public List<Weather> getWeather() {
		return weather;
	}
}
