/*
 * Response wrapper for a ChatUserListInfoData payload, readable and replaceable.
 */
package com.solvelix.bean;

public class ChatUserListInfo extends BaseBean{
	private ChatUserListInfoData data;

	public ChatUserListInfoData getData() {
		return data;
	}

	public void setData(ChatUserListInfoData data) {
		this.data = data;
	}

	
}
