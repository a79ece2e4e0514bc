/*
 * Holds an original price and an order price, both kept as strings.
 */
package com.solvelix.bean;

public class ComboSum {
	private String original_price;
	private String order_price;

	public String getOriginal_price() {
		return original_price;
	}

	public String getOrder_price() {
		return order_price;
	}
}
