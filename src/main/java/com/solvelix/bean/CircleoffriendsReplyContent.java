/*
 * Response wrapper around CircleoffriendsReplyContentData, so a reply is reached through
 * getData().getReply().
 */
package com.solvelix.bean;

public class CircleoffriendsReplyContent extends BaseBean {
	  private CircleoffriendsReplyContentData data;

	public CircleoffriendsReplyContentData getData() {
		return data;
	}

	public void setData(CircleoffriendsReplyContentData data) {
		this.data = data;
	}
	  
	  
}
