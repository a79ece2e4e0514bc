/*
 * Carries a CircleoffriendsData payload in data, on top of whatever BaseBean declares.
 */
package com.solvelix.bean;

public class Circleoffriends extends BaseBean {
	private CircleoffriendsData data;

	public CircleoffriendsData getData() {
		return data;
	}
}
