package com.solvelix.bean;

/**
 * The older status/msg/data envelope; like WebData, only status "ok" is success.
 */
public class WebData_formal<T> {
	private String status;
	private String msg;
	private T data;

	public boolean getStatusBool() {
		return "ok".equals(status);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
