/*
 * Holds a page of grouped data with a position count and a next-page flag. The list getter never
 * returns null.
 */
package com.solvelix.bean;

import java.util.ArrayList;
import java.util.List;

public class TourData {
    /**
     * 当前获取起始位置
     */
    private String count;

    /**
     * 分组数据
     */
    private List<GroupData> group_list;

	/**
	 * 是否后续有数据，0-没有，1-有
	 */
	private String has_next;
	
    public boolean getHas_next(){
    	// True only for "1"; null, "0" or anything else means no further page.
    	return "1".equals(has_next) ? true : false;
    }
    public void setHas_next(String has_next){
    	this.has_next=has_next;
    }
    
    public String getCount() {
        return count;
    }

    public List<GroupData> getGroup_list() {
        if (group_list == null) {
            group_list = new ArrayList<GroupData>();
        }
        return group_list;
    }


}
