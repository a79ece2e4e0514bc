/*
 * Wraps a HospitalMemberData as the single settable data field of a BaseBean subclass.
 */
package com.solvelix.bean;

public class HospitalMember extends BaseBean {
	private HospitalMemberData data;

	public HospitalMemberData getData() {
		return data;
	}

	public void setData(HospitalMemberData data) {
		this.data = data;
	}
}
