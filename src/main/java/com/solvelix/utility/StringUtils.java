/*
 * String checks and number parsing that accept null and return 0 instead of throwing.
 */
package com.solvelix.utility;

public class StringUtils {

	/** null 或只含空白 */
	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	/** 不是整数时返回 0 */
	public static int toInt(Object obj) {
		if (obj == null) {
			return 0;
		}
		try {
			// Surrounding spaces are trimmed, but text such as "3.5", or a number outside the int
			// range, gives 0.
			return Integer.parseInt(obj.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 不是数字时返回 0 */
	public static float toFloat(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return Float.parseFloat(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
