/*
 * One order row: order id and description, the other party's user id, avatar and nickname,
 * commodity name, unit order and original prices, quantity num, total_price, status and QR code.
 * total_price is stored as given rather than computed from order_price times num, so the two stay
 * independent values.
 */
package com.solvelix.bean;

public class Order_list {
	private String order_id;
	private String order_desc;
	private String user_id;
	private String avatar;
	private String nickname;
	private String commodity_name;
	private String order_price;
	private String original_price;
	private String num;
	private String total_price;
	private String order_status;
	private String qr_code;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_desc() {
		return order_desc;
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

	public String getCommodity_name() {
		return commodity_name;
	}

	public String getOrder_price() {
		return order_price;
	}

	public String getOriginal_price() {
		return original_price;
	}

	public String getNum() {
		return num;
	}

	public String getTotal_price() {
		return total_price;
	}

	public String getOrder_status() {
		return order_status;
	}

	public String getQr_code() {
		return qr_code;
	}
}
