/*
 * BaseBean subclass exposing one OrganContentData field through a getter only.
 */
package com.solvelix.bean;

public class OrganContent extends BaseBean{
	private OrganContentData data;

	public OrganContentData getData() {
		return data;
	}

}
