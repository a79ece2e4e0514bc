/*
 * Plain holder of an id and a title in public String fields.
 */
package com.solvelix.bean;

public class ItemAttention {
	public String id;
	public String title;
}
