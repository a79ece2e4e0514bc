/*
 * Holds group_status as raw text, with package-level field access.
 */
package com.solvelix.bean;

public class GroupStatusData {
	String group_status;

	public String getGroup_status() {
		return group_status;
	}

	public void setGroup_status(String group_status) {
		this.group_status = group_status;
	}

	
}
