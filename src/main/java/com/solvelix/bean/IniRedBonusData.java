/*
 * Holds share info and a share flag string.
 */
package com.solvelix.bean;

public class IniRedBonusData {
	private String is_share;
	private ShareObj share_info;
	/**
	 * True only when the stored string is exactly "2"; null gives false.
	 */
	public boolean getIs_share() {
		return "2".equals(is_share);
	}

	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}
	public ShareObj getShare_info() {
		return share_info;
	}
	public void setShare_info(ShareObj share_info) {
		this.share_info = share_info;
	}
	
	
}
