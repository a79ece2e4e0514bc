/*
 * Read-only record of one hospital entry. It declares getters but no setters, and its id is an int
 * while the other six values are strings.
 */
package com.solvelix.bean;

public class HospitalData {
	private int hospital_id;
	private String hospital_name;
	private String url;
	private String thumb;
	private String grade;
	private String click_num;
	private String py;

	public int getHospital_id() {
		return this.hospital_id;
	}

	public String getHospital_name() {
		return this.hospital_name;
	}

	public String getUrl() {
		return this.url;
	}

	public String getThumb() {
		return this.thumb;
	}

	public String getGrade() {
		return this.grade;
	}

	public String getClick_num() {
		return this.click_num;
	}

	public String getPy() {
		return this.py;
	}
}
