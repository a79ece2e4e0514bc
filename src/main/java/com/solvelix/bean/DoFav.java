/*
 * Response wrapper for a DoFavData payload, readable and replaceable.
 */
package com.solvelix.bean;

public class DoFav extends BaseBean {
	private DoFavData data;

	public DoFavData getData() {
		return data;
	}

	public void setData(DoFavData data) {
		this.data = data;
	}
	

}
