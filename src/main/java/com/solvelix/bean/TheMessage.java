/*
 * A plain holder with public fields for two error codes, a message and a MessageData payload;
 * unlike its neighbours it does not extend BaseBean.
 */
package com.solvelix.bean;

public class TheMessage {
	public String error_code;
	public String errno;
	public String msg;
	/**
	 * 数据模型
	 */
	public MessageData data;
}
