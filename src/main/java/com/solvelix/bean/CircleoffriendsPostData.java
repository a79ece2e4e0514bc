/*
 * Wraps a single CircleoffriendsRPost under the field name post.
 */
package com.solvelix.bean;

public class CircleoffriendsPostData {
	
	private CircleoffriendsRPost post;

	public CircleoffriendsRPost getPost() {
		return post;
	}

	public void setPost(CircleoffriendsRPost post) {
		this.post = post;
	}

}
