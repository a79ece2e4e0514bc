/*
 * Public current, id, title and url strings with no accessors.
 */
package com.solvelix.bean;

public class QATitleItem {
	public String current;
	public String id;
	public String title;
	public String url;
}
