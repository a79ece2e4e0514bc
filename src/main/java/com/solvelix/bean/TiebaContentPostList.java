/*
 * Holds one reply floor on a thread page: the poster's identity, certification, level and
 * experience values, login flag, time, floor label and a list of content pieces. Every value is a
 * raw string except post_content. Each accessor pair only reads or writes its field, so nothing is
 * parsed, validated or defaulted. Callers must parse numeric-looking values such as experience and
 * level, and any of them may be null.
 */
package com.solvelix.bean;

import java.util.List;

/**
 * 帖子内容页页面-回复帖子列表
 */
public class TiebaContentPostList {
	/**
	 * Every field is package-private, so classes in com.solvelix.bean can bypass these accessors.
	 * nickname and fake_id are declared further down but behave the same.
	 */
	String post_id;
	String avatar;
	String is_op;
	String is_official;
	/**
	 * Values other than the documented type codes are stored and returned unchanged.
	 */
	String certificate_type;
	String certificate_desp;
	String user_id;
	String bar_point;
	/**
	 * Per-floor login flag stored as text; no boolean conversion is done here.
	 */
	String is_login;
	String time;
	/**
	 * Both experience values are strings, so parse them before comparing. In string order "9"
	 * sorts after "10".
	 */
	String now_experience;
	String next_experience;
	String certificate_name;
	/**
	 * level and level_name are independent strings; setting one does not update the other.
	 */
	String level;
	String level_name;
	String user_type;
	String url;
	/**
	 * Stored as text, so sorting floors by this value compares characters, not numbers.
	 */
	String bar_floor;
	/**
	 * Content pieces of this floor in order. The getter returns this same list, so edits through
	 * it affect this object.
	 */
	List<TiebaContentPostContent> post_content;
	/**
	 * 楼层id
	 */
	public String getPost_id() {
		return post_id;
	}
	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}
	/**
	 * 昵称
	 */
	String nickname;

	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * 头像
	 */
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	/**
	 * 是否楼主
	 */
	public String getIs_op() {
		return is_op;
	}
	public void setIs_op(String is_op) {
		this.is_op = is_op;
	}
	/**
	 * 是否官方
	 */
	public String getIs_official() {
		return is_official;
	}
	public void setIs_official(String is_official) {
		this.is_official = is_official;
	}
	/**
	 * 认证类型（1黄v，2蓝v)
	 */
	public String getCertificate_type() {
		return certificate_type;
	}
	public void setCertificate_type(String certificate_type) {
		this.certificate_type = certificate_type;
	}
	/**
	 * 认证声明
	 */
	public String getCertificate_desp() {
		return certificate_desp;
	}
	public void setCertificate_desp(String certificate_desp) {
		this.certificate_desp = certificate_desp;
	}
	/**
	 * 用户id
	 */
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	/**
	 * 假id
	 */
	String fake_id;
	public String getFake_id() {
		return fake_id;
	}
	public void setFake_id(String fake_id) {
		this.fake_id = fake_id;
	}
	/**
	 * 业务点
	 */
	public String getBar_point() {
		return bar_point;
	}
	public void setBar_point(String bar_point) {
		this.bar_point = bar_point;
	}
	/**
	 * 是否登录
	 */
	public String getIs_login() {
		return is_login;
	}
	public void setIs_login(String is_login) {
		this.is_login = is_login;
	}
	/**
	 * 时间
	 */
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * 现有经验值
	 */
	public String getNow_experience() {
		return now_experience;
	}
	public void setNow_experience(String now_experience) {
		this.now_experience = now_experience;
	}
	/**
	 * 下一级经验值
	 */
	public String getNext_experience() {
		return next_experience;
	}
	public void setNext_experience(String next_experience) {
		this.next_experience = next_experience;
	}
	/**
	 * 认证名称
	 */
	public String getCertificate_name() {
		return certificate_name;
	}
	public void setCertificate_name(String certificate_name) {
		this.certificate_name = certificate_name;
	}
	/**
	 * 等级
	 */
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	/**
	 * 等级名称
	 */
	public String getLevel_name() {
		return level_name;
	}
	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}
	/**
	 * 用户类型
	 */
	public String getUser_type() {
		return user_type;
	}
	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * 吧层
	 */
	public String getBar_floor() {
		return bar_floor;
	}
	public void setBar_floor(String bar_floor) {
		this.bar_floor = bar_floor;
	}
	public List<TiebaContentPostContent> getPost_content() {
		return post_content;
	}
	public void setPost_content(List<TiebaContentPostContent> post_content) {
		// Keeps the caller's list reference rather than copying it, so later changes to that list
		// show here.
		this.post_content = post_content;
	}
	

	
  
}
