package com.solvelix.bean;

public class PublicServiceInitData {
	private String commodity_id;
	private String service_terms;
	private String is_vip;

	public String getCommodity_id() {
		return commodity_id;
	}

	public String getService_terms() {
		return service_terms;
	}

	/**
	 * True only for "2", the yes value of the app's other flags.
	 */
	public boolean getIs_vip() {
		return "2".equals(is_vip);
	}
}
