/*
 * A page of Blog_list price entries, with avatar, price, additional price, share info and
 * has_next. has_next is returned as raw text, so callers compare it themselves instead of getting
 * a boolean.
 */
package com.solvelix.bean;

import java.util.List;

public class QuotePriceListData {
	private String avatar;
	private String price;
	private String additional_price;
	private String has_next;
	private List<Blog_list> price_list;
	private ShareObj share_info;

	public String getAvatar() {
		return avatar;
	}

	public String getPrice() {
		return price;
	}

	public String getAdditional_price() {
		return additional_price;
	}

	public String getHas_next() {
		return has_next;
	}

	public List<Blog_list> getPrice_list() {
		return price_list;
	}

	public ShareObj getShare_info() {
		return share_info;
	}
}
