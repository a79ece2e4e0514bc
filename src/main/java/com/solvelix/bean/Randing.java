/*
 * Holds one ranking value as a string.
 */
package com.solvelix.bean;

public class Randing {
	private String ranking;

	public String getRanking() {
		return ranking;
	}
}
