/*
 * Holds one combo line: commodity name, quantity, order price and original price, all as strings
 * with getters and setters. Because prices and quantity are text, any arithmetic or comparison
 * needs parsing by the caller, and values such as an empty string or null pass through unchanged.
 */
package com.solvelix.bean;

public class ComboService_list {

	private String commodity_name;
	private String num;
	private String order_price;
	private String original_price;

	
	
	public String getCommodity_name() {
		return commodity_name;
	}
	public void setCommodity_name(String commodity_name) {
		this.commodity_name = commodity_name;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getOrder_price() {
		return order_price;
	}
	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}
	public String getOriginal_price() {
		return original_price;
	}
	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}


	
}
