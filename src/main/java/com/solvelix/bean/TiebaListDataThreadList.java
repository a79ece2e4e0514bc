/*
 * One thread row in a forum list: ids, category, type, post count, last replier, author details,
 * and top, elite and official flags. All values are strings and have getters only.
 */
package com.solvelix.bean;

import java.util.ArrayList;

public class TiebaListDataThreadList {
	private String thread_id;
	private String cat_id;
	private String type;
	/**
	 * The thread's post pieces, each a TiebaListPosts with content, width and height; nothing in
	 * this class assigns the list, so it stays null unless filled elsewhere.
	 */
	private ArrayList<TiebaListPosts> posts;
	private String post_num;
	private String last_replyer;
	private String nickname;
	private String title;
	private String is_top;
	private String is_elite;
	private String avatar;
	private String is_offical;
	private String certificate_name;
	private String level;
	private String user_id;

	public String getThread_id() {
		return thread_id;
	}

	public String getCat_id() {
		return cat_id;
	}

	public String getType() {
		return type;
	}

	public ArrayList<TiebaListPosts> getPosts() {
		return posts;
	}

	public String getPost_num() {
		return post_num;
	}

	public String getLast_replyer() {
		return last_replyer;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTitle() {
		return title;
	}

	public String getIs_top() {
		return is_top;
	}

	public String getIs_elite() {
		return is_elite;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getIs_offical() {
		return is_offical;
	}

	public String getCertificate_name() {
		return certificate_name;
	}

	public String getLevel() {
		return level;
	}

	public String getUser_id() {
		return user_id;
	}
}
