/*
 * One commodity row: its id, the seller's id, avatar, vip and nickname, the commodity name, order
 * and original prices, distance, pay and comment. All are strings behind getters only, so callers
 * must parse the prices or the distance themselves before doing any arithmetic.
 */
package com.solvelix.bean;

public class Commodity_list {
	private String commodity_id;
	private String user_id;
	private String avatar;
	private String vip;
	private String nickname;
	private String commodity_name;
	private String order_price;
	private String original_price;
	private String distance;
	private String pay;
	private String comment;

	public String getCommodity_id() {
		return commodity_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getVip() {
		return vip;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCommodity_name() {
		return commodity_name;
	}

	public String getOrder_price() {
		return order_price;
	}

	public String getOriginal_price() {
		return original_price;
	}

	public String getDistance() {
		return distance;
	}

	public String getPay() {
		return pay;
	}

	public String getComment() {
		return comment;
	}
}
