/*
 * Public-field record for one bar thread entry, with its details stored as strings and its nested
 * Post list.
 */
package com.solvelix.bean;

import java.util.List;

public class TieBarItem {

	/**
	 * thread_id : 466
	 * time : 6-16
	 * post_num : 0
	 * type : 2
	 */

	public String nickname;
	public String thread_id;
	public String title;
	public String time;
	public String post_num;
	public String type;
	public List<Post> posts;

}
