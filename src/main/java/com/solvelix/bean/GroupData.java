/*
 * Read-only holder for one group product: date, name, url, id, departure city, person count and
 * status, all strings.
 */
package com.solvelix.bean;

/*
 *	获取拼团产品列表 data
 */

public class GroupData {
	private String date;
	private String name;
	private String url;
	private String group_id;
	private String departure_city;
	private String person_num;
	private String status;//活动状态

	public String getDate() {
		return date;
	}
	public String getGroup_id() {
		return group_id;
	}
	public String getUrl() {
		return url;
	}
	public String getName() {
		return name;
	}
	public String getDeparture_city() {
		return departure_city;
	}
	/**
	 * Returns the same date field as getDate, so the two getters never differ.
	 */
	public String getBeginning_date() {
		return date;
	}
	public String getPerson_num() {
		return person_num;
	}
	public String getStatus() {
		return status;
	}

}
