/*
 * Holds six strings (id, title, alt, imageurl, url and link_type) readable only through getters;
 * nothing in the class sets them.
 */
package com.solvelix.bean;

public class Arraycontent {
	private String alt;
	private String id;
	private String imageurl;
	private String link_type;
	private String title;
	private String url;

	public String getAlt() {
		return alt;
	}

	public String getId() {
		return id;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getLink_type() {
		return link_type;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
