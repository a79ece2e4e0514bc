/*
 * Wraps a thread list's TiebaListData under BaseBean with plain accessors.
 */
package com.solvelix.bean;

/**
 * 圈子
 */
public class TiebaList extends BaseBean {
	  private TiebaListData data;

	public TiebaListData getData() {
		return data;
	}

	public void setData(TiebaListData data) {
		this.data = data;
	}

	
}
