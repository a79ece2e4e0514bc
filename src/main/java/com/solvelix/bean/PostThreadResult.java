/*
 * Carries a PostThreadResultData payload in data, on top of BaseBean.
 */
package com.solvelix.bean;

public class PostThreadResult extends BaseBean {
	private PostThreadResultData data;

	public PostThreadResultData getData() {
		return data;
	}
}
