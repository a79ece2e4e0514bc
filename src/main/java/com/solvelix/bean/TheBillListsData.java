/*
 * Holds a page of ThePoint entries and a has_next flag, which is true only for "1".
 */
package com.solvelix.bean;

import java.util.List;

public class TheBillListsData {
	private String has_next;

	public boolean getHas_next() {
		return "1".equals(has_next);
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	private List<ThePoint> point;

	/**
	 * Can be null because no empty list is substituted.
	 */
	public List<ThePoint> getPoint() {
		return point;
	}

	public void setPoint(List<ThePoint> point) {
		this.point = point;
	}
}
