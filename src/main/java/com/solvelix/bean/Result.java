/*
 * Pulls resultStatus out of a semicolon-separated string, stripping one surrounding pair of
 * braces.
 */
package com.solvelix.bean;

/**
 * Alipay's pay result, a string such as resultStatus={9000};memo={...};result={...}.
 */
public class Result {
	public String resultStatus;

	public Result(String rawResult) {
		// A null input leaves resultStatus null.
		if (rawResult == null)
			return;
		// For resultStatus={42};memo={}, the value is 42; if the key repeats, the last one wins.
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				String value = part.substring("resultStatus=".length());
				if (value.startsWith("{") && value.endsWith("}"))
					value = value.substring(1, value.length() - 1);
				resultStatus = value;
			}
		}
	}
}
