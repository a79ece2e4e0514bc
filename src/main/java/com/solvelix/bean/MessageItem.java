/*
 * Plain holder of one message's id, read state, subject, time, content, sender text and custom
 * data in public fields.
 */
package com.solvelix.bean;

public class MessageItem {
	public String messageid;
	public String is_read;
	public String subject;
	public String time;
	public Custom_data custom_data;
	public String pre_subject;
	public String content;

	public String user_desc;
	public String avatar;
	public String thumb;
}
