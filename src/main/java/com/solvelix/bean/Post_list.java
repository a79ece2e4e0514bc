/*
 * One floor of a thread: author profile, floor and is_op, content blocks, the h_ fields,
 * jump_type, praise and comment users, and price and purchase fields. The no-argument constructor
 * leaves every field null. The second constructor copies the author, floor, content and social
 * fields out of the post wrapped in a CircleoffriendsPostData. is_praise is the only field with a
 * setter, so it is the only one callers can change after construction.
 */
package com.solvelix.bean;

import java.util.List;

public class Post_list {
	private String post_id;
	private String user_id;
	private String avatar;
	private String avatar_click;
	private String nickname;
	private String certificate;
	private String level_name;
	private String user_desc;
	private String signature;
	private String time;
	private String floor;
	private String is_op;
	private List<PostContent> post_content;
	private String h_thumb;
	private String h_title;
	private String h_id;
	private String h_id_additional;
	private String jump_type;
	private String is_praise;
	private ThePraiseData praise_user;
	private CommentUser comment_user;
	private String price;
	private String original_price;
	private String additional_price;
	private String additional_original_price;
	private String person_limit;
	private String is_purchase;
	private String purchase;

	/**
	 * Leaves every field null until something outside this class fills them.
	 */
	public Post_list() {
	}

	/**
	 * A floor built from the post that blog/post_add returns.
	 */
	public Post_list(CircleoffriendsPostData data) {
		// data must be non-null and must hold a post; if either is null, the first read throws
		// NullPointerException.
		Post_list post = data.getPost();
		// Copies field by field instead of keeping post, reading the other instance's private
		// fields directly, which Java allows within the same class.
		post_id = post.post_id;
		user_id = post.user_id;
		avatar = post.avatar;
		avatar_click = post.avatar_click;
		nickname = post.nickname;
		certificate = post.certificate;
		level_name = post.level_name;
		user_desc = post.user_desc;
		signature = post.signature;
		time = post.time;
		floor = post.floor;
		is_op = post.is_op;
		// post_content, praise_user and comment_user are shared references, not copies, so
		// changing those lists or objects through either floor changes both.
		post_content = post.post_content;
		// The h_ fields, jump_type and the price and purchase fields are not copied, so they stay
		// null on a floor built this way.
		is_praise = post.is_praise;
		praise_user = post.praise_user;
		comment_user = post.comment_user;
	}

	public String getPost_id() {
		return post_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAvatar_click() {
		return avatar_click;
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

	public String getSignature() {
		return signature;
	}

	public String getTime() {
		return time;
	}

	public String getFloor() {
		return floor;
	}

	public String getIs_op() {
		return is_op;
	}

	public List<PostContent> getPost_content() {
		return post_content;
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

	public String getIs_praise() {
		return is_praise;
	}

	/**
	 * The only setter, so callers can flip the praise state of an existing floor in place without
	 * rebuilding it.
	 */
	public void setIs_praise(String is_praise) {
		this.is_praise = is_praise;
	}

	public ThePraiseData getPraise_user() {
		return praise_user;
	}

	public CommentUser getComment_user() {
		return comment_user;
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

	public String getPurchase() {
		return purchase;
	}
}
