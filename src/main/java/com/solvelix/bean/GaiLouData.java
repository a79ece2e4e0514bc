/*
 * Wraps a single PostGaiLouData under the name post, exposed read-only.
 */
package com.solvelix.bean;

public class GaiLouData {

	private PostGaiLouData post;

	public PostGaiLouData getPost() {
		return post;
	}
	
}
