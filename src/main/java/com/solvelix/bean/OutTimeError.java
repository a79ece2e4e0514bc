package com.solvelix.bean;

/**
 * One timed-out request, kept in the "OutTimeError" preference as JSON.
 */
public class OutTimeError {
	private String url;
	private String code;
	private String time;

	public OutTimeError(String url, String code, String time) {
		this.url = url;
		this.code = code;
		this.time = time;
	}
}
