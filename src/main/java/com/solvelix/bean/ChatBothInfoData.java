/*
 * Pairs two ChatUserInfo records, one under other and one under self, each read and set on its
 * own.
 */
package com.solvelix.bean;

public class ChatBothInfoData {
	private ChatUserInfo other;
	private ChatUserInfo self;

	
	
	public ChatUserInfo getOther() {
		return other;
	}

	public void setOther(ChatUserInfo other) {
		this.other = other;
	}

	public ChatUserInfo getSelf() {
		return self;
	}

	public void setSelf(ChatUserInfo self) {
		this.self = self;
	}

	
}
