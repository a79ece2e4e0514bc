/*
 * Wraps a WeatherData payload; getData returns null when no payload was set.
 */
package com.solvelix.bean;

public class TheWeather extends BaseBean {
    private WeatherData data;

    public WeatherData getData() {
        return data;
    }
}
