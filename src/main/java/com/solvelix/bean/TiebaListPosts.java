/*
 * One post piece in a thread list, holding content plus width and height, all as strings.
 */
package com.solvelix.bean;

public class TiebaListPosts {
	private String content;
	private String width;
	private String height;

	public String getContent() {
		return content;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}
}
