package com.solvelix.bean;

/**
 * Ids and fav_status are kept as raw strings; nothing here parses them.
 */
public class Thread_fav {

	/**
	 * id : 3
	 * thread_id : 2
	 * title : 我是一个漂亮的小标题
	 * fav_status : 1
	 */

	public String id;
	public String thread_id;
	public String title;
	public String fav_status;

}
