/*
 * One comment entry holding mobile, rating, time and content, all strings, readable only through
 * getters.
 */
package com.solvelix.bean;

public class TheServerComment_list {
	private String mobile;
	private String rating;
	private String time;
	private String content;

	public String getMobile() {
		return mobile;
	}

	public String getRating() {
		return rating;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
