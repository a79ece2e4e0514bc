/*
 * Holds a chat id and password as plain strings, with getters and setters and no validation or
 * transformation.
 */
package com.solvelix.bean;

public class ChatUserAccountData {

	private String chat_id;
	private String password;

	public String getChat_id() {
		return chat_id;
	}

	public void setChat_id(String chat_id) {
		this.chat_id = chat_id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
