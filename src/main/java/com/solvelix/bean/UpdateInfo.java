/*
 * Read-only update details. getIs_update is true only when is_update is "1", and null counts as
 * false.
 */
package com.solvelix.bean;

public class UpdateInfo{
	private String is_update;
	private String url;
	private String description;
	
	public boolean getIs_update(){
		if("1".equals(is_update)){
			return true;
		}
		else{
			return false;
		}
	}
	
	public String getDescription() {
		return description;
	}
	
	public String geturl(){
		return url;
	}
}
