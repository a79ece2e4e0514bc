/*
 * Response wrapper for a CircleoffriendsReplyListData payload, with errno, msg and empty_list
 * handling inherited from BaseBean.
 */
package com.solvelix.bean;

public class CircleoffriendsReplyList extends BaseBean {

	private CircleoffriendsReplyListData data;

	public CircleoffriendsReplyListData getData() {
		return data;
	}

	public void setData(CircleoffriendsReplyListData data) {
		this.data = data;
	}

}
