/*
 * Response wrapper carrying the chat account data; success and message are read through BaseBean.
 */
package com.solvelix.bean;

/***
 * 获取聊天账号和密码
 */
 
 
public class ChatUserAccount extends BaseBean {
	private ChatUserAccountData data;

	public ChatUserAccountData getData() {
		return data;
	}

	public void setData(ChatUserAccountData data) {
		this.data = data;
	}

}
