/*
 * Read-only item with title, description, thumbnail and time strings; the class declares getters
 * only.
 */
package com.solvelix.bean;

public class ThePoint {
	private String title;
	private String desc;
	private String thumb;
	private String time;

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTime() {
		return time;
	}
}
