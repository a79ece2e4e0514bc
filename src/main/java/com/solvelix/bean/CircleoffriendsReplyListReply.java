/*
 * Reply built in code rather than filled from outside; the constructor takes certificate, content,
 * nickname and time strictly in that order.
 */
package com.solvelix.bean;

public class CircleoffriendsReplyListReply {
	private String certificate;
	private String content;
	private String nickname;
	private String time;

	public CircleoffriendsReplyListReply(String certificate, String content, String nickname, String time) {
		this.certificate = certificate;
		this.content = content;
		this.nickname = nickname;
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTime() {
		return time;
	}
}
