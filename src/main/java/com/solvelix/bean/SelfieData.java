/*
 * Holds a page of selfies: share info, a total count, a waterfall column count, the list itself
 * and the viewer's own ranking as a Randing. Every value is read-only here and is returned exactly
 * as stored.
 */
package com.solvelix.bean;

import java.util.List;

public class SelfieData {
	private ShareObj share_info;

	public ShareObj getShare_info() {
		return share_info;
	}

	private String count; // 自拍秀总数

	public String getCount() {
		return count;
	}

	private String waterfall_num; // 瀑布流的栏数

	public String getWaterfall_num() {
		// Returned as a raw string, so any column count used for layout has to be parsed from it.
		return waterfall_num;
	}

	private List<SelfieItem> selfie_list;//自拍秀列表

	public List<SelfieItem> getSelfie_list() {
		return selfie_list;
	}

	private Randing my_ranking; //我的排名
	
	public Randing getMy_ranking() {
		return my_ranking;
	}
}
