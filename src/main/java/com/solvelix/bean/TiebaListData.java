/*
 * Holds one page of a thread list: category id, login and has-next flags, a title and the thread
 * entries, each stored and returned unchanged.
 */
package com.solvelix.bean;

import java.util.ArrayList;

public class TiebaListData {
	 String  cat_id;
	 String  is_login;
	 String  has_next;
	 /**
	  * Declared as ArrayList rather than List, so setThread_list accepts only ArrayList instances.
	  * The getter returns this same object.
	  */
	 ArrayList<TiebaListDataThreadList>  thread_list;
	 String  title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCat_id() {
		return cat_id;
	}
	public ArrayList<TiebaListDataThreadList> getThread_list() {
		return thread_list;
	}
	public void setThread_list(ArrayList<TiebaListDataThreadList> thread_list) {
		this.thread_list = thread_list;
	}
	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}
	public String getIs_login() {
		return is_login;
	}
	public void setIs_login(String is_login) {
		this.is_login = is_login;
	}
	public String getHas_next() {
		return has_next;
	}
	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}
	
	
}
