/*
 * Read-only reply record holding certificate, content, nickname and time strings; no code in the
 * class assigns them.
 */
package com.solvelix.bean;

public class CircleoffriendsReplyContentDataReply {
	private String certificate;
	private String content;
	private String nickname;
	private String time;

	public String getCertificate() {
		return certificate;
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
