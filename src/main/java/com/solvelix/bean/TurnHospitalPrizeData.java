/*
 * Holds a hospital list, share data and an is_tel flag. getIs_tel turns that flag into true only
 * for "1", and null counts as false.
 */
package com.solvelix.bean;

import java.util.List;

public class TurnHospitalPrizeData {
	private String is_tel;// 0-正常显示列表，1-显示电话联系方式
	private List<TurnHospitalPrizeItem> hospital;
	private ShareObj share;

	public boolean getIs_tel() {
		return "1".equals(is_tel ) ? true : false ;
	}

	public List<TurnHospitalPrizeItem> getHospital() {
		return hospital;
	}

	public ShareObj getShare() {
		return share;
	}
}
