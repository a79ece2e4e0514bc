/*
 * Holds the start-city settings for group trips: a date span, the departure city, the city list,
 * the person and same-sex limits, and offsets for the start and end dates. Every value is a
 * read-only string or list.
 */
package com.solvelix.bean;

import java.util.List;

public class StartCitiesData {
	private String date_span; // 时间跨度

	public String getDate_span() {
		return date_span;
	}

	private String departure_city;		//从哪出发（需要依赖后台）

	public String getDeparture_city() {
		return departure_city;
	}

	private List<City> city_list;	// 起始城市

	public List<City> getCity_list() {
		return city_list;
	}

	private String person_limit; // 默认时间同性可拼跨度天数

	public String getPerson_limit() {
		return person_limit;
	}
	private String same_sex_limit; // 多少人同性可拼团

	public String getSame_sex_limit() {
		return same_sex_limit;
	}
	
private String beginning_date; //拼团开始时间，不是"0"的时候用服务器时间+beginning_date=最终开始时间
	
/**
 * Returned raw, so applying the server-time rule in the field comment, and handling "0", is left
 * to the caller; ending_date works the same way.
 */
public String getBeginning_date() {
	return beginning_date;
}

private String ending_date; // 拼团结束时间，不是"0"的时候用服务器时间+ending_date=最终结束时间.
	
public String getEnding_date() {
	return ending_date;
}
	
	

}
