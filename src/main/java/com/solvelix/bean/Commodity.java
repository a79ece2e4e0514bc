/*
 * Read-only view of a commodity entry; every field is a string, and only is_exchange is turned
 * into a boolean by its getter.
 */
package com.solvelix.bean;

public class Commodity {
	private String commodity_id;
	private String title;
	private String price;
	private String is_exchange;
	private String thumb;
	private String pre_title;
	private String btn_text;

	public String getCommodity_id() {
		return commodity_id;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * True only when is_exchange is exactly "2"; null reads as false.
	 */
	public boolean getIs_exchange() {
		return "2".equals(is_exchange);
	}

	public String getThumb() {
		return thumb;
	}

	public String getPre_title() {
		return pre_title;
	}

	public String getBtn_text() {
		return btn_text;
	}

}
