/*
 * One page of Order_list entries plus has_next, both with setters; has_next is returned as the raw
 * string rather than a boolean.
 */
package com.solvelix.bean;

import java.util.List;

public class GetOrderListData {
	private String has_next;
	private List<Order_list> order_list;

	public String getHas_next() {
		return has_next;
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public List<Order_list> getOrder_list() {
		return order_list;
	}

	public void setOrder_list(List<Order_list> order_list) {
		this.order_list = order_list;
	}

}
