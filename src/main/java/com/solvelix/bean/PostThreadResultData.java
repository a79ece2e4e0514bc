/*
 * Holds a blog_id and a thread_id, each returned unchanged.
 */
package com.solvelix.bean;

public class PostThreadResultData {
	private String blog_id;
	private String thread_id;

	public String getBlog_id() {
		return blog_id;
	}

	public String getThread_id() {
		return thread_id;
	}
}
