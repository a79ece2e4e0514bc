/*
 * Response wrapper for home page initialisation data, exposed through getData only.
 */
package com.solvelix.bean;

/**
 * 首页初始化参数
 * */
public class HomePageInit extends BaseBean {
	private HomePageInitData data;

	public HomePageInitData getData() {
		return data;
	}
}
