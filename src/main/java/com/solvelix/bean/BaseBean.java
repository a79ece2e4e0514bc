/*
 * Base for response wrappers, turning the string fields errno and empty_list into booleans and msg
 * into a non-null string.
 */
package com.solvelix.bean;

public class BaseBean {

	 protected String errno;  
	 protected String msg;  
	 protected String  empty_list;
	 
	 
	public boolean getEmpty_list() {
		return "2".equals(empty_list);
	}

	/**
	 * Success means errno equals "0"; a null errno yields false, never null.
	 */
	public Boolean getStatus() {
		return "0".equals(errno);
	}

	public String getMsg() {
		return msg==null?"":msg;
	}
	 
	         
	 
}
