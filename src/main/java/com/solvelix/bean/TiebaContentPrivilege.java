/*
 * Carries the four permission codes of a thread page as raw strings with plain accessors. Unlike
 * TieBarPrivilege, no getter turns a code into a boolean, so callers compare values themselves.
 */
package com.solvelix.bean;

/**
 * 帖子内容页页面
 */
public class TiebaContentPrivilege {
	String can_del;
	String can_elite;
	String can_move;
	String user_del;
	/**
	 * 是否操作者-管理员
	 */
	public String getCan_del() {
		return can_del;
	}
	public void setCan_del(String can_del) {
		this.can_del = can_del;
	}
	/**
	 * 是否可以进行加精
	 */
	public String getCan_elite() {
		return can_elite;
	}
	public void setCan_elite(String can_elite) {
		this.can_elite = can_elite;
	}
	/**
	 * 是否可以移动到其它的吧
	 */
	public String getCan_move() {
		return can_move;
	}
	public void setCan_move(String can_move) {
		this.can_move = can_move;
	}
	/**
	 * 是否是本人
	 */
	public String getUser_del() {
		return user_del;
	}
	public void setUser_del(String user_del) {
		this.user_del = user_del;
	}
	
	  
}
