/*
 * Holds one page of hospital quote entries plus has_next as raw text; fields have package access,
 * so other classes in this package can set them without the setters.
 */
package com.solvelix.bean;

import java.util.List;

public class GetAllHospitalQuotedPriceListData {

	/**
	 * has_next is returned unconverted, so paging code compares the string itself.
	 */
	String has_next;

	public String getHas_next() {
		return has_next;
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public List<GetAllHospitalQuotedPriceListDataHispitalList> getHospital_list() {
		return hospital_list;
	}

	public void setHospital_list(
			List<GetAllHospitalQuotedPriceListDataHispitalList> hospital_list) {
		this.hospital_list = hospital_list;
	}

	/**
	 * Declared after its accessors; fields are package-private and open to com.solvelix.bean.
	 */
	List<GetAllHospitalQuotedPriceListDataHispitalList> hospital_list;
}
