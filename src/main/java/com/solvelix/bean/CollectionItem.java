/*
 * Holds five public string fields, with no accessors or logic.
 */
package com.solvelix.bean;

/**item收藏项，包括帖子、跳转URL、...*/
public class CollectionItem {
	public String id;
	public String title;
	public String url;
	public String type;
	public String tid;
}
