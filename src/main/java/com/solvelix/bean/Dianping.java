/*
 * Public string fields for one entry: id, content, addtime and level.
 */
package com.solvelix.bean;

public class Dianping {

	public String id;
	public String content;
	public String addtime;
	public String level;
	
}
