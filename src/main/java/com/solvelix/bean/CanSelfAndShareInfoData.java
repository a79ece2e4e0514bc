/*
 * Holds a selfie permission flag and a ShareObj.
 */
package com.solvelix.bean;

public class CanSelfAndShareInfoData {
	private String can_selfie;
	private ShareObj share_info;

	/**
	 * True only when can_selfie is exactly "2".
	 */
	public boolean getCan_selfie() {
		return "2".equals(can_selfie);
	}

	public ShareObj getShare_info() {
		return share_info;
	}

}
