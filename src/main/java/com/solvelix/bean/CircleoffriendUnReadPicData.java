/*
 * Holds one blog_pic string, stored and returned unchanged.
 */
package com.solvelix.bean;

public class CircleoffriendUnReadPicData {
	private String blog_pic;

	public String getBlog_pic() {
		return blog_pic;
	}

	public void setBlog_pic(String blog_pic) {
		this.blog_pic = blog_pic;
	}

}
