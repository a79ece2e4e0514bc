/*
 * Holds two strings, data and support, returned as received with no setters.
 */
package com.solvelix.bean;

/**
 * 兑换活动
 * */
public class ExChangeData {
	private String data;
	private String support;

	public String getData() {
		return data;
	}

	public String getSupport() {
		return support;
	}

}
