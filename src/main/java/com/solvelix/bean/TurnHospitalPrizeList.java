/*
 * Wraps TurnHospitalPrizeData under BaseBean; getData may return null.
 */
package com.solvelix.bean;

public class TurnHospitalPrizeList extends BaseBean {

	private TurnHospitalPrizeData data;

	public TurnHospitalPrizeData getData() {
		return data;
	}
}
