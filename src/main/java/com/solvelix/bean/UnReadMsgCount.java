/*
 * Wraps UnReadMsgCountData under BaseBean; getData returns the field unchanged, possibly null.
 */
package com.solvelix.bean;

public class UnReadMsgCount extends BaseBean {
	private UnReadMsgCountData data;

	public UnReadMsgCountData getData() {
		return data;
	}
}
