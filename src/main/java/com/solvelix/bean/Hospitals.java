/*
 * Holds a page of HospitalData entries, an int count and a paging flag.
 */
package com.solvelix.bean;

import java.util.ArrayList;
import java.util.List;

public class Hospitals {
	private String has_next;
	private int count;
	private List<HospitalData> hospital_list;

	/**
	 * "1" gives true; null or any other string gives false.
	 */
	public boolean getHas_next() {
		return "1".equals(has_next);
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public List<HospitalData> getHospital_list() {
		// Stores an empty list on first read, so the getter never returns null and additions to it
		// stay in this object.
		if (null == this.hospital_list)
			this.hospital_list = new ArrayList<HospitalData>();
		return this.hospital_list;
	}

	public int getCount() {
		return this.count;
	}
}
