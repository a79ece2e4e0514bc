/*
 * Plain holder for a thread's detail page: string flags, the title, a header object, the reply
 * list, quick-post strings, share info and privilege data. Every field is package-private and has
 * a pass-through getter and setter. Nothing is converted or defaulted, so any field may be null.
 * Flags stay raw strings, and callers must interpret their codes.
 */
package com.solvelix.bean;

import java.util.List;

public class TiebaContentData {
	 String  is_hide_input;
	 String  show_post_all;
	 /**
	  * has_next is kept as a string here; unlike TourData, no boolean getter reads it.
	  */
	 String  has_next;
	 String  can_save;
	 String  title;
	 String  is_elite;
	 String  is_login;
	 TiebaContentThreadHead  thread_head;
	 /**
	  * Reply floors in stored order. The getter hands out this same list, so changes made through
	  * it show here.
	  */
	 List<TiebaContentPostList>  post_list;
	 /**
	  * Quick-post strings, returned as the same list instance.
	  */
	 List<String>  quick_post;
	 String  is_fav;
	 TiebaContentShareInfo  share_info;
	 /**
	  * Holds raw-string permission codes; unlike TieBarPrivilege, nothing here turns them into
	  * booleans.
	  */
	 TiebaContentPrivilege  privilege;
	public String getIs_login() {
		return is_login;
	}
	public void setIs_login(String is_login) {
		this.is_login = is_login;
	}
	public String getIs_fav() {
		return is_fav;
	}
	public void setIs_fav(String is_fav) {
		this.is_fav = is_fav;
	}
	public String getIs_elite() {
		return is_elite;
	}
	public void setIs_elite(String is_elite) {
		this.is_elite = is_elite;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIs_hide_input() {
		return is_hide_input;
	}
	public void setIs_hide_input(String is_hide_input) {
		this.is_hide_input = is_hide_input;
	}
	public String getShow_post_all() {
		return show_post_all;
	}
	public void setShow_post_all(String show_post_all) {
		this.show_post_all = show_post_all;
	}
	public String getHas_next() {
		return has_next;
	}
	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}
	public String getCan_save() {
		return can_save;
	}
	public void setCan_save(String can_save) {
		this.can_save = can_save;
	}
	public TiebaContentThreadHead getThread_head() {
		return thread_head;
	}
	public void setThread_head(TiebaContentThreadHead thread_head) {
		this.thread_head = thread_head;
	}
	public List<TiebaContentPostList> getPost_list() {
		return post_list;
	}
	public void setPost_list(List<TiebaContentPostList> post_list) {
		this.post_list = post_list;
	}
	public List<String> getQuick_post() {
		return quick_post;
	}
	public void setQuick_post(List<String> quick_post) {
		this.quick_post = quick_post;
	}
	public TiebaContentShareInfo getShare_info() {
		return share_info;
	}
	public void setShare_info(TiebaContentShareInfo share_info) {
		this.share_info = share_info;
	}
	public TiebaContentPrivilege getPrivilege() {
		return privilege;
	}
	public void setPrivilege(TiebaContentPrivilege privilege) {
		this.privilege = privilege;
	}
	
	 
}
