/*
 * Holds a user's profile summary as raw strings, with two boolean views. isSelf is true only when
 * is_self is "1", and isFocus is false only when is_focus is "1". Counts such as threads and fav
 * stay strings, so callers parse them.
 */
package com.solvelix.bean;

public class TiebaUserInfo {
    /**
     * 是否能编辑资料
     **/
    private String is_self;

	/**
	 * 被关注
	 **/
	private String focused;

	/**
	 * 关注
	 */
	private String focusing;

	/**
	 * 贴子数
	 */
	private String threads;

	/**
	 * 头像
	 */
	private String avatar;

	/**
	 * 用户ID
	 */
	private String user_id;

	/**
	 * 收藏的帖子
	 */
	private String fav;
	/**
	 * 用户昵称
	 **/
	private String nickname;

	public boolean isSelf(){
		// Null or any code other than "1" yields false.
		return "1".equals(is_self) ? true : false;
	}


	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getThreads() {
		return threads;
	}

	public void setThreads(String threads) {
		this.threads = threads;
	}

	public String getFav() {
		return fav;
	}

	public void setFav(String fav) {
		this.fav = fav;
	}

	public String getFocusing() {
		return focusing;
	}

	public void setFocusing(String focusing) {
		this.focusing = focusing;
	}

	public String getFocused() {
		return focused;
	}

	public void setFocused(String focused) {
		this.focused = focused;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

    /**
     * Raw code behind isSelf; read it when a value other than "1" matters.
     */
    public String getIs_self() {
        return is_self;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

	private String is_focus;

	public String getIs_focus() {
		return is_focus;
	}

	public boolean isFocus(){
		// Opposite of isSelf's rule: "1" gives false, while null, "0" or any other value gives
		// true.
		return "1".equals(is_focus) ? false : true;
	}
}
