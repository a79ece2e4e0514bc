/*
 * Response wrapper whose payload is read through getFollowData rather than getData.
 */
package com.solvelix.bean;

public class FollowInfo extends BaseBean {
	private FollowData data;

	public FollowData getFollowData() {
		return data;
	}


}
