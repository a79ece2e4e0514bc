/*
 * Plain holder for a blog entry's id and thumbnail value, both kept as strings with matching
 * getters and setters.
 */
package com.solvelix.bean;

public class Blog {
	private String blog_id;
	private String thumb;

	public String getBlog_id() {
		return blog_id;
	}

	public void setBlog_id(String blog_id) {
		this.blog_id = blog_id;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

}
