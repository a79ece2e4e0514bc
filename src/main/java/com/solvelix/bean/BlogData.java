/*
 * One page of Blog_list entries plus has_next, which here is returned as raw text rather than
 * converted to boolean.
 */
package com.solvelix.bean;

import java.util.List;

public class BlogData {
	private String has_next;
	private List<Blog_list> blog_list;

	public String getHas_next() {
		return has_next;
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public List<Blog_list> getBlog_list() {
		return blog_list;
	}

	public void setBlog_list(List<Blog_list> blog_list) {
		this.blog_list = blog_list;
	}

}
