/*
 * Wraps a NewHomePageData as the settable data field of a BaseBean subclass.
 */
package com.solvelix.bean;

public class NewHomePage extends BaseBean{
	private NewHomePageData data;

	public NewHomePageData getData() {
		return data;
	}

	public void setData(NewHomePageData data) {
		this.data = data;
	}

}
