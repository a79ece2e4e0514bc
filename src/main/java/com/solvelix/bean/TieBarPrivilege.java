/*
 * Turns four permission codes into booleans. Setters store the raw strings, and each getter
 * returns true only when its value equals "2". A null value or any other code therefore means no
 * permission.
 */
package com.solvelix.bean;

public class TieBarPrivilege {

	/**
	 * can_elite : 2
	 * user_del : 2
	 * can_move : 2
	 */


	private String user_del;
	private String can_del;
	private String can_elite;
	private String can_move;

	public void setUser_del(String user_del) {
		this.user_del = user_del;
	}

	public boolean getUser_del() {
		//true自己发的帖可以删除
		return "2".equals(user_del) ? true:false;
	}
	public void setCan_del(String can_del) {
		this.can_del = can_del;
	}

	/**
	 * Boolean overload writes the same codes that getCan_del reads back, so true round-trips as
	 * "2" and false as "1".
	 */
	public void setCan_del(boolean canDel) {
		this.can_del = canDel ? "2" : "1";
	}

	public void setCan_elite(String can_elite) {
		this.can_elite = can_elite;
	}

	public void setCan_move(String can_move) {
		this.can_move = can_move;
	}

	/**
	 * 判断是否有权限删除
	 * @return true 有删除权限
	 */
	public boolean getCan_del() {
		return "2".equals(can_del) ? true:false;
	}

	/**
	 * 判断帖子是否可以移动至归类帖
	 * @return true 可以移至归类
	 */
	public boolean getCan_elite() {
		return "2".equals(can_elite) ? true:false;
	}

	/**
	 * 判断帖子是否可以移动至其他贴吧
	 * @return true 可以移动
	 */
	public boolean getCan_move() {
		return "2".equals(can_move) ? true:false;
	}

}
