/*
 * Wraps a ScoreData payload; getData returns null when no payload was set.
 */
package com.solvelix.bean;

public class TheScore extends BaseBean {
	private ScoreData data;
	public ScoreData getData() {
		return data;
	}

}
