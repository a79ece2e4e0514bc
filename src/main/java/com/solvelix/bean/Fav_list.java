/*
 * One favourite entry: content id, type, avatar, thumb, subject, content and user description.
 * type is returned as raw text, so any branching on the kind of entry happens in callers.
 */
package com.solvelix.bean;

public class Fav_list {
	private String content_id;
	private String type;
	private String avatar;
	private String thumb;
	private String subject;
	private String content;
	private String user_desc;

	public String getContent_id() {
		return content_id;
	}

	public String getType() {
		return type;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getThumb() {
		return thumb;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public String getUser_desc() {
		return user_desc;
	}
}
