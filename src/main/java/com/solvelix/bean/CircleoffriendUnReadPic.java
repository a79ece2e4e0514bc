/*
 * Response wrapper whose payload carries a single blog_pic string, with status and message
 * inherited from BaseBean.
 */
package com.solvelix.bean;

public class CircleoffriendUnReadPic  extends BaseBean {
	private CircleoffriendUnReadPicData data;

	public CircleoffriendUnReadPicData getData() {
		return data;
	}

	public void setData(CircleoffriendUnReadPicData data) {
		this.data = data;
	}
	
	
}
