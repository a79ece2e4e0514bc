/*
 * Holds a list of FollowItem users, a count and the is_self flag, all but the list as text.
 */
package com.solvelix.bean;

import java.util.List;

public class FollowData {
	private 	List<FollowItem>  users;
	private String count;
	private String is_self;
	
	
	public List<FollowItem> getUsers() {
		return users;
	}
	public void setUsers(List<FollowItem> users) {
		this.users = users;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
	public String getIs_self() {
		return is_self;
	}
	public void setIs_self(String is_self) {
		this.is_self = is_self;
	}
	/**
	 * Boolean view of is_self: true only for exactly "1", while getIs_self still returns the raw
	 * string.
	 */
	public boolean isSelf(){
		return "1".equals(is_self);
	}
}
