/*
 * Standalone response shape with public status, msg, error_code and CollectData fields; it does
 * not extend BaseBean.
 */
package com.solvelix.bean;

public class CollectTieBarItems {

	public String status;
	public String msg;
	public String error_code;
	public CollectData data;

}
