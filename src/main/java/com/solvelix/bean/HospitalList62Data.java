/*
 * Holds one page of Hospital_list entries, a login string and a paging flag that reads as a
 * boolean.
 */
package com.solvelix.bean;

import java.util.List;

public class HospitalList62Data {
	private String has_next;
	private List<Hospital_list> hospital_list;
	private String is_login;

	/**
	 * True only for the exact string "1"; null or any other value gives false.
	 */
	public boolean getHas_next() {
		return "1".equals(has_next);
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public List<Hospital_list> getHospital_list() {
		return hospital_list;
	}

	public void setHospital_list(List<Hospital_list> hospital_list) {
		this.hospital_list = hospital_list;
	}

	public String getIs_login() {
		return is_login;
	}

	public void setIs_login(String is_login) {
		this.is_login = is_login;
	}

}
