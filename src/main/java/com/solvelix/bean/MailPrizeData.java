/*
 * Holds one page of Commodity entries, count and point strings, and a paging flag.
 */
package com.solvelix.bean;

import java.util.ArrayList;
import java.util.List;

public class MailPrizeData {
	private String count;
	private String has_next;
	private List<Commodity> commodity_list;
	private String bar_point;

	/**
	 * Exact match on "1", so null reads as false.
	 */
	public boolean getHas_next() {
		return "1".equals(has_next);
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public List<Commodity> getCommodity_list() {
		// Creates and keeps an empty list on first read, so the getter never returns null.
		if (null == commodity_list) {
			commodity_list = new ArrayList<Commodity>();
		}
		return commodity_list;
	}

	public String getCount() {
		return count;
	}

	public String getBar_point() {
		return bar_point;
	}

}
