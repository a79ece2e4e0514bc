/*
 * Public string fields for a custom parameter object, with no accessors, defaults or checks.
 */
package com.solvelix.bean;

/**
 * 自定义参数对象 
 * */
public class Custom_data {
	
	public String cid;
	public String msg;
	public String mid;
	public String type;
	public String sub_type;
	public String title;//标题
	public String url;//http地址
	public String post_id;
	
}
