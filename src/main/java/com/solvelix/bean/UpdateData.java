/*
 * Holds a message and an UpdateInfo, each returned as stored.
 */
package com.solvelix.bean;

public class UpdateData{
	private String msg;
	private UpdateInfo data;
	
	public String getMsg() {
		return msg;
	}
	public UpdateInfo getData() {
		return data;
	}
	
}
