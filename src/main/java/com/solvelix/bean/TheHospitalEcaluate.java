/*
 * Holds a page of hospital evaluation comments together with paging and login flags, a favourite
 * state and URL, two grade values, a count and share info. Only has_next and is_login are read as
 * booleans.
 */
package com.solvelix.bean;

import java.util.ArrayList;
import java.util.List;

public class TheHospitalEcaluate {
	private String has_next;

	public boolean getHas_next() {
		return "1".equals(has_next);
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	private String is_fav;

	/**
	 * Returned as a raw string, unlike has_next and is_login, which are read as booleans.
	 */
	public String getIs_fav() {
		return is_fav;
	}

	private String fav_url;

	public String getFav_url() {
		return fav_url;
	}

	private String grade;

	public String getGrade() {
		return grade;
	}

	private String graph_grade;

	public String getGraph_grade() {
		return graph_grade;
	}

	private List<HospitalEcaluateComment> comment_list;

	public List<HospitalEcaluateComment> getComment_list() {
		// When absent, an empty list is created and stored, so callers get the same non-null list
		// on every call.
		if(comment_list == null){
			comment_list = new ArrayList<HospitalEcaluateComment>();
		}
		return comment_list;
	}

	private String count;

	public String getCount() {
		return count;
	}

	/**
	 * 是否已登陆 1未登 2登
	 */
	private String is_login;

	public boolean getIs_login() {
		return "2".equals(is_login);
	}

	private ShareObj share;

	public ShareObj getShare() {
		return share;
	}
}
