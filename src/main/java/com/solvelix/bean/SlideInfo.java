/*
 * Describes one slide banner: a link type, the target value the type refers to, a picture URL and
 * a cid, all read-only here.
 */
package com.solvelix.bean;

public class SlideInfo {
	//链接类型：1热门活动-type的url是活动id
	      //2反馈-type的url是反馈id
	      //3商品-type的url是商品id
	private String type; 

	public String getType() {
		return type;
	}


	private String url;

	public String getUrl() {
		return url;
	}


	private String pic_url; // 图片链接

	public String getPic_url() {
		return pic_url;
	}


	private String cid;

	/**
	 * The getter name starts with a lowercase c, unlike every other getter in this class.
	 */
	public String getcid() {
		return cid;
	}
}
