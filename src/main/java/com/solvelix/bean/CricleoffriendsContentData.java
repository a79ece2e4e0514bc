/*
 * Holds one page of Post_list entries together with share info, privilege data and several string
 * flags for the page. Only has_next is converted to a boolean; is_login, is_fav and can_save are
 * returned as raw text, so callers compare those strings themselves.
 */
package com.solvelix.bean;

import java.util.List;

public class CricleoffriendsContentData {
	
	private String has_next;
	private ShareObj share_info;
	private List<Post_list> post_list;
	private String is_login;
	private TieBarPrivilege privilege;
	private String is_fav ;
	private String can_save ;

	public String getCan_save() {
		return can_save;
	}

	public void setCan_save(String can_save) {
		this.can_save = can_save;
	}

	public String getIs_fav() {
		return is_fav;
	}

	public void setIs_fav(String is_fav) {
		this.is_fav = is_fav;
	}

	
	
	public TieBarPrivilege getPrivilege() {
		return privilege;
	}

	public void setPrivilege(TieBarPrivilege privilege) {
		this.privilege = privilege;
	}

	/**
	 * True only for the exact text "1"; null or "0" gives false, while the setter still stores the
	 * raw string.
	 */
	public boolean getHas_next() {
		return "1".equals(has_next);
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public String getIs_login() {
		return is_login;
	}

	public void setIs_login(String is_login) {
		this.is_login = is_login;
	}

	public List<Post_list> getPost_list() {
		return post_list;
	}

	public void setPost_list(List<Post_list> post_list) {
		this.post_list = post_list;
	}

	public ShareObj getShare_info() {
		return share_info;
	}

	public void setShare_info(ShareObj share_info) {
		this.share_info = share_info;
	}
	
	

}
