/*
 * Holds the refresh_words string, returned unchanged.
 */
package com.solvelix.bean;

public class RefreshWordData {
	private String refresh_words;

	public String getRefresh_words() {
		return refresh_words;
	}
}
