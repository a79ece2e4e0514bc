/*
 * Holds one CircleoffriendsReplyContentDataReply and adds no logic beyond storing and returning
 * that reference.
 */
package com.solvelix.bean;

public class CircleoffriendsReplyContentData {
	
	private CircleoffriendsReplyContentDataReply reply;

	public CircleoffriendsReplyContentDataReply getReply() {
		return reply;
	}

	public void setReply(CircleoffriendsReplyContentDataReply reply) {
		this.reply = reply;
	}
	
	

}
