/*
 * Wraps TourData; getData lazily creates an empty one when unset.
 */
package com.solvelix.bean;

public class Tour extends BaseBean {
	/**
	 * 首页数据
	 * **/
	private TourData data;

	public TourData getData() {
		if (data == null) {
			data = new TourData();
		}
		return data;
	}


}
