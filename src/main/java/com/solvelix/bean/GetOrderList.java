/*
 * Response wrapper exposing GetOrderListData through a getter only.
 */
package com.solvelix.bean;

public class GetOrderList extends BaseBean {

	private GetOrderListData data;

	public GetOrderListData getData() {
		return data;
	}

}
