/*
 * Public string fields with no methods, so callers read and write each one directly.
 */
package com.solvelix.bean;

public class QAContent {
	public String answerer_type;
	public String content_type;
	public String thumb;
	public String width;
	public String height;
	public String content;
	public String time;
	public String user_avatar;
	public String bigimg;
	public String user_name;
}
