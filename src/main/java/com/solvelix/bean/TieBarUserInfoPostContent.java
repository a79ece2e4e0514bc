/*
 * One content piece of a post with type, content, width and height strings; they are write-only
 * here, since the class declares setters but no getters.
 */
package com.solvelix.bean;

public class TieBarUserInfoPostContent {
	private String type;
	private String content;
	private String width;
	private String height;

	public void setType(String type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}
}
