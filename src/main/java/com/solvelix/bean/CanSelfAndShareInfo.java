/*
 * Response wrapper for CanSelfAndShareInfoData; the data field is public as well as readable
 * through getData.
 */
package com.solvelix.bean;

public class CanSelfAndShareInfo extends BaseBean {
	public CanSelfAndShareInfoData data;

	public CanSelfAndShareInfoData getData() {
		return data;
	}

	
}
