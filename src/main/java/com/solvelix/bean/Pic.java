/*
 * Picture record built in code. The constructor takes content, then height, then width; both sizes
 * are strings, so swapping the last two arguments compiles and silently transposes the picture's
 * dimensions.
 */
package com.solvelix.bean;

public class Pic {
	private String content;
	private String height;
	private String width;

	public Pic(String content, String height, String width) {
		this.content = content;
		this.height = height;
		this.width = width;
	}

	public String getContent() {
		return content;
	}

	public String getHeight() {
		return height;
	}

	public String getWidth() {
		return width;
	}
}
