/*
 * Wraps WxPayParamsData under BaseBean; getData returns it unchanged.
 */
package com.solvelix.bean;

public class WxPayParams extends BaseBean {
	 private WxPayParamsData data;

	public WxPayParamsData getData() {
		return data;
	}
	
}
