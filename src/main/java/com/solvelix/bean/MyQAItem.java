/*
 * Plain holder of one question record: ids, URL, text, category, time, status and read state, all
 * in public strings.
 */
package com.solvelix.bean;

public class MyQAItem {
	public String qid;
	public String url;
	public String question;
	public String catid;
	public String addtime;
	public String status;
	public String is_read;
	public String cat_name;
	public String type;
	public String content;
}
