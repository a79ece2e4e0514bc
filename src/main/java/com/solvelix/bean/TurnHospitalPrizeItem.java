/*
 * Serializable record of one hospital prize entry with only getters. All values are strings except
 * getIs_win, which reports true only when is_win is "1". So "2", null or any other code reads as
 * not won.
 */
package com.solvelix.bean;

import java.io.Serializable;

public class TurnHospitalPrizeItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String hospital_id;
	private String hospital_name;
	private String url;
	private String is_win;// 是否中奖1 中奖，2未中奖
	private String money;// 面值
	private String prize_id;

	public String getHospital_id() {
		return hospital_id;
	}

	public String getHospital_name() {
		return hospital_name;
	}

	public String getUrl() {
		return url;
	}

	public boolean getIs_win() {
		return "1".equals(is_win) ? true : false;
	}

	public String getMoney() {
		return money;
	}

	public String getPrize_id() {
		return prize_id;
	}

}
