/*
 * Holds the can_access value as raw text, with no conversion to boolean.
 */
package com.solvelix.bean;

public class AllowlLoginData {

	private  String can_access;

	public String getCan_access() {
		return can_access;
	}

	public void setCan_access(String can_access) {
		this.can_access = can_access;
	}

	
	
}
