/*
 * Holds one url, readable only through getUrl.
 */
package com.solvelix.bean;

/**
 * 分享图片数据
 */
public class UpdateShareImageData {

	private String url;

	public String getUrl() {
		return url;
	}
	
}
