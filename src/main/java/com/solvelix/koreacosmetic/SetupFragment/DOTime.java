/*
 * Formats the current device time to the minute, with a new formatter on each call.
 */
package com.solvelix.koreacosmetic.SetupFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class DOTime {

	/** 当前时间，如 2015-06-01 12:30 */
	public static String GetTimeNowString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
