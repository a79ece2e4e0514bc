/*
 * Wraps a StartCitiesData payload; getData returns null when no payload was set.
 */
package com.solvelix.bean;

/**
 * 起始城市
 */
public class StartCities extends BaseBean {
    private StartCitiesData data;

    public StartCitiesData getData() {
        return data;
    }
}
