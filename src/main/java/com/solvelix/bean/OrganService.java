package com.solvelix.bean;

public class OrganService {
	private String name;
	private String is_provide;

	public String getName() {
		return name;
	}

	/**
	 * True only for "2", the yes value of the app's other flags.
	 */
	public boolean getIs_provide() {
		return "2".equals(is_provide);
	}
}
