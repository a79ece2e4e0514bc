/*
 * Holds code, lottery_info text and a ShareObj, each returned as stored.
 */
package com.solvelix.bean;

public class RedBonusResultData {
	private String code;
	private String lottery_info;
	private ShareObj share_info;

	public String getCode() {
		return code;
	}

	public String getLottery_info() {
		return lottery_info;
	}

	public ShareObj getShare_info() {
		return share_info;
	}
}
