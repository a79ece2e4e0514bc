/*
 * Response wrapper for a CircleoffriendsPostData payload, which in turn holds one
 * CircleoffriendsRPost.
 */
package com.solvelix.bean;

public class CircleoffriendsPost extends BaseBean {
	 private CircleoffriendsPostData data;

	public CircleoffriendsPostData getData() {
		return data;
	}

	public void setData(CircleoffriendsPostData data) {
		this.data = data;
	}
	 
	 
	 

}
