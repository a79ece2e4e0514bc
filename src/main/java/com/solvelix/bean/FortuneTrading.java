/*
 * Response wrapper for FortuneTradingData, with a getter and setter for the payload.
 */
package com.solvelix.bean;

public class FortuneTrading extends BaseBean {
	private  FortuneTradingData data;

	public FortuneTradingData getData() {
		return data;
	}

	public void setData(FortuneTradingData data) {
		this.data = data;
	}

	
}
