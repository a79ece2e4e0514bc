/*
 * Holds the praise_user list, which is exposed through getList and setList rather than accessors
 * named after the field.
 */
package com.solvelix.bean;

import java.util.List;

public class ThePraiseData {
	private List<PraiseUserItem> praise_user;

	public List<PraiseUserItem> getList() {
		return praise_user;
	}

	public void setList(List<PraiseUserItem> praise_user) {
		this.praise_user = praise_user;
	}
}
