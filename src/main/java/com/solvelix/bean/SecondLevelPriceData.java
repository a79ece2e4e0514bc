/*
 * A float exchange rate, which is 0 when never set, with a list of Price entries.
 */
package com.solvelix.bean;

import java.util.List;

public class SecondLevelPriceData {
	private float exchange_rate;
	private List<Price> price;

	public float getExchange_rate() {
		return exchange_rate;
	}

	public List<Price> getPrice() {
		return price;
	}
}
