/*
 * Holds a message, an operation status and an untyped data object.
 */
package com.solvelix.bean;

public class WebData {
	String Message;
	boolean OpStatus;
	Object Data;
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public boolean GetOpStatus() {
		return OpStatus;
	}
	public void setOpStatus(String strOpStatus) {
		// Only the exact, case-sensitive "ok" sets true; a null argument throws
		// NullPointerException.
		if(strOpStatus.equals("ok")){
			OpStatus = true;
		}else{
			OpStatus = false;
		}
	}
	public Object getData() {
		return Data;
	}
	public void setData(Object data) {
		this.Data = data;
	}
}
