/*
 * Holds a count string and hospitals grouped as a list of lists.
 */
package com.solvelix.bean;

import java.util.ArrayList;
import java.util.List;

public class HospitalPYs {
	private String count;
	private List<List<HospitalData>> hospital_list;

	public List<List<HospitalData>> getHospital_list() {
		// Stores an empty list on first read, so the getter never returns null.
		if (null == this.hospital_list)
			this.hospital_list = new ArrayList<List<HospitalData>>();
		return this.hospital_list;
	}

	public String getCount() {
		return this.count;
	}
}
