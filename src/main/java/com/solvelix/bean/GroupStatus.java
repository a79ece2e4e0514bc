package com.solvelix.bean;

public class GroupStatus extends BaseBean {
	/**
	 * Package-private field, so classes in com.solvelix.bean can set it directly.
	 */
	GroupStatusData data;

	public GroupStatusData getData() {
		return data;
	}

	public void setData(GroupStatusData data) {
		this.data = data;
	}

	
}
