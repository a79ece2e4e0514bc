/*
 * Holds one post's data as strings, a Pic list and two nested records, read through getters. Only
 * is_praise, is_purchase and purchase have setters, so these three are the only fields the class
 * lets callers change after it is filled.
 */
package com.solvelix.bean;

import java.util.List;

public class Blog_list {
	private String blog_id;
	private String user_id;
	private String avatar;
	private String nickname;
	private String certificate;
	private String level_name;
	private String user_desc;
	private String time;
	private String title;
	private String more;
	private String type;
	/**
	 * Null until set, since the class creates no list of its own.
	 */
	private List<Pic> pic;
	private String pic_desc;
	private String h_thumb;
	private String h_title;
	private String h_id;
	private String h_id_additional;
	private String jump_type;
	private CommentUser comment_user;
	private ThePraiseData praise_user;
	/**
	 * Flags such as is_praise and is_purchase are strings, not booleans; the class puts no limit
	 * on their values.
	 */
	private String is_praise;
	/**
	 * Counts are stored as text, so any arithmetic needs parsing first; parsing null or an empty
	 * value throws NumberFormatException.
	 */
	private String comment_num;
	private String praise_num;
	private String permission;
	private String pl_name;
	/**
	 * Two price pairs are kept, price with original_price and additional_price with
	 * additional_original_price, all as text.
	 */
	private String price;
	private String original_price;
	private String additional_price;
	private String additional_original_price;
	private String person_limit;
	private String is_purchase;
	private String purchase;
	private String expiry_date;
	private String name;
	private String mobile;

	public String getBlog_id() {
		return blog_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getLevel_name() {
		return level_name;
	}

	public String getUser_desc() {
		return user_desc;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getMore() {
		return more;
	}

	public String getType() {
		return type;
	}

	public List<Pic> getPic() {
		return pic;
	}

	public String getPic_desc() {
		return pic_desc;
	}

	public String getH_thumb() {
		return h_thumb;
	}

	public String getH_title() {
		return h_title;
	}

	public String getH_id() {
		return h_id;
	}

	public String getH_id_additional() {
		return h_id_additional;
	}

	public String getJump_type() {
		return jump_type;
	}

	public CommentUser getComment_user() {
		return comment_user;
	}

	public ThePraiseData getPraise_user() {
		return praise_user;
	}

	public String getIs_praise() {
		return is_praise;
	}

	/**
	 * Lets the praise flag change without replacing the whole object.
	 */
	public void setIs_praise(String is_praise) {
		this.is_praise = is_praise;
	}

	public String getComment_num() {
		return comment_num;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public String getPermission() {
		return permission;
	}

	public String getPl_name() {
		return pl_name;
	}

	public String getPrice() {
		return price;
	}

	public String getOriginal_price() {
		return original_price;
	}

	public String getAdditional_price() {
		return additional_price;
	}

	public String getAdditional_original_price() {
		return additional_original_price;
	}

	public String getPerson_limit() {
		return person_limit;
	}

	public String getIs_purchase() {
		return is_purchase;
	}

	/**
	 * One of the three setters; the price and permission fields stay read-only.
	 */
	public void setIs_purchase(String is_purchase) {
		this.is_purchase = is_purchase;
	}

	public String getPurchase() {
		return purchase;
	}

	/**
	 * Set independently of is_purchase; the class keeps no link between the two.
	 */
	public void setPurchase(String purchase) {
		this.purchase = purchase;
	}

	public String getExpiry_date() {
		return expiry_date;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}
}
