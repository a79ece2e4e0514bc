/*
 * The caller's rank as a string, plus a list of User_list entries.
 */
package com.solvelix.bean;

import java.util.List;

public class HOFData {
	private String my_rank;
	private List<User_list> user_list;

	public String getMy_rank() {
		return my_rank;
	}

	public List<User_list> getUser_list() {
		return user_list;
	}
}
