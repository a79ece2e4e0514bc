/*
 * Holds one page of favourites and a flag telling whether another page follows.
 */
package com.solvelix.bean;

import java.util.List;

public class AllCollectsData {

	private  List<Fav_list> fav_list;
	private  String has_next;

	public List<Fav_list> getFav_list() {
		return fav_list;
	}

	public void setFav_list(List<Fav_list> fav_list) {
		this.fav_list = fav_list;
	}

	/**
	 * True only when has_next is exactly "1"; null or any other text gives false.
	 */
	public boolean getHas_next() {
		return "1".equals(has_next);
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

}
