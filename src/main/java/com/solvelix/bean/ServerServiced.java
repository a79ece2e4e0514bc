/*
 * Wraps a ServerServicedData payload; getData returns null when no payload was set.
 */
package com.solvelix.bean;

//已服务
public class ServerServiced extends BaseBean {
	private ServerServicedData data;

	public ServerServicedData getData() {
		return data;
	}
}
