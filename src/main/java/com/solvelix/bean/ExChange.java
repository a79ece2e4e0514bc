/*
 * Response wrapper for an exchange activity, exposing ExChangeData through a getter only.
 */
package com.solvelix.bean;

/**
 * 兑换活动
 * */
public class ExChange extends BaseBean {

	private ExChangeData data;

	public ExChangeData getData() {
		return data;
	}

}
