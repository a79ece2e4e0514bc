/*
 * Response wrapper whose ChatBothInfoData payload can be read and replaced.
 */
package com.solvelix.bean;

public class ChatBothInfo extends BaseBean {
	private ChatBothInfoData data;

	public ChatBothInfoData getData() {
		return data;
	}

	public void setData(ChatBothInfoData data) {
		this.data = data;
	}

}
