/*
 * A thread card: thread and category ids, the author's avatar, nickname, level and certificate,
 * the title, and a Pic list. Each Pic keeps its own width and height strings beside its content.
 */
package com.solvelix.bean;

import java.util.List;

public class NewHomePageTieBarItem {
	private String thread_id;
	private String cat_id;
	private String avatar;
	private String nickname;
	private String level;
	private String certificate;
	private String title;
	private List<Pic> pic;

	public String getThread_id() {
		return thread_id;
	}

	public String getCat_id() {
		return cat_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getLevel() {
		return level;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getTitle() {
		return title;
	}

	public List<Pic> getPic() {
		return pic;
	}
}
