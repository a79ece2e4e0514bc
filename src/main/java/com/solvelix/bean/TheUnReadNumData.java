/*
 * Read-only holder of unread counts kept as strings: a total plus friend, contact, me and order
 * values, each exposed through a getter.
 */
package com.solvelix.bean;

public class TheUnReadNumData {
	private String unread_num;
	private String friend;
	private String contact;
	private String me;
	private String order;

	public String getUnread_num() {
		return unread_num;
	}

	public String getFriend() {
		return friend;
	}

	public String getContact() {
		return contact;
	}

	public String getMe() {
		return me;
	}

	public String getOrder() {
		return order;
	}
}
