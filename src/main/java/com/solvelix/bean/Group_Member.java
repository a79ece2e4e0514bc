/*
 * Account type, a count kept as a string, and the PraiseUserItem list of members.
 */
package com.solvelix.bean;

import java.util.List;

public class Group_Member {
	private String account_type;
	private String count;
	private List<PraiseUserItem> user_list;

	public String getAccount_type() {
		return account_type;
	}

	public String getCount() {
		return count;
	}

	public List<PraiseUserItem> getUser_list() {
		return user_list;
	}
}
