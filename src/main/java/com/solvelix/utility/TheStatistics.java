/*
 * Records a hospital consultation click as a log line through AppUtility.ShowLog, tagged with the
 * calling activity's simple class name.
 */
package com.solvelix.utility;

import android.app.Activity;

import com.solvelix.network.HandlerCustom;

/**
 * 本地统计：记录对医院的咨询点击（type 1 列表、2 医院页、3 首页）。
 */
public class TheStatistics {
	public static void StatisticsConvention(String hospital_id, String type, Activity act, HandlerCustom handler) {
		AppUtility.ShowLog("TheStatistics", act.getClass().getSimpleName() + " hospital_id=" + hospital_id + " type=" + type);
	}
}
