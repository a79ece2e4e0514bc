/*
 * A page of Order_list rows, an sp_type value, and a paging flag.
 */
package com.solvelix.bean;

import java.util.List;

public class PersonOrServerOrdersData {
	private String sp_type;
	private String has_next;
	private List<Order_list> order_list;

	public String getsp_type() {
		return sp_type;
	}

	/**
	 * True only when has_next is "1"; a null value means no further page.
	 */
	public boolean getHas_next() {
		return "1".equals(has_next);
	}

	public List<Order_list> getOrder_list() {
		return order_list;
	}
}
