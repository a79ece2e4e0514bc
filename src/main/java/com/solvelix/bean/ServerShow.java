/*
 * Wraps a ServerShowData payload with a getter and a setter; getData can return null.
 */
package com.solvelix.bean;

public class ServerShow extends BaseBean {
	private ServerShowData data;

	public ServerShowData getData() {
		return data;
	}

	public void setData(ServerShowData data) {
		this.data = data;
	}
}
