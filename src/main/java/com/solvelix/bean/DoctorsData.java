/*
 * One page of DoctorData entries with a total count and a ShareObj.
 */
package com.solvelix.bean;

import java.util.List;

public class DoctorsData {
	private String has_next;
	/**
	 * An int field, so getCount returns 0 if it is never assigned.
	 */
	private int count;
	private ShareObj share;
	/**
	 * True only when has_next is exactly "1".
	 */
	public boolean getHas_next() {
		return "1".equals(has_next);
	}
	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}
	public ShareObj getShare() {
		return share;
	}
	private List<DoctorData> doctor_list;
	public List<DoctorData> getDoctor_list() {
		return doctor_list;
	}
	public int getCount() {
		return count;
	}


}
