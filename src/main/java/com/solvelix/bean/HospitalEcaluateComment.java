/*
 * Read-only comment record holding an id, its text and a list of ReplyContent replies, with no
 * setters and no null default for the list.
 */
package com.solvelix.bean;

import java.util.List;

public class HospitalEcaluateComment {
	
	private String comment_id;	
	private String comment_content;
	private List<ReplyContent> reply_list;
	
	public String getComment_id() {
		return comment_id;
	}
	public String getComment_content() {
		return comment_content;
	}
	public List<ReplyContent> getReply_list() {
		return reply_list;
	}
	
}
