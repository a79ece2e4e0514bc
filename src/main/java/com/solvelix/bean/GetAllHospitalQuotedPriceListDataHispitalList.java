/*
 * Holds one hospital's id, avatar, average price and average additional price as strings with
 * getters and setters. Fields have package access and partly follow the accessors, so other
 * classes in com.solvelix.bean can read or write them directly; prices stay unparsed text.
 */
package com.solvelix.bean;

public class GetAllHospitalQuotedPriceListDataHispitalList {

	String hospital_id;

	public String getHospital_id() {
		return hospital_id;
	}

	public void setHospital_id(String hospital_id) {
		this.hospital_id = hospital_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvg_price() {
		return avg_price;
	}

	public void setAvg_price(String avg_price) {
		this.avg_price = avg_price;
	}

	public String getAvg_additional_price() {
		return avg_additional_price;
	}

	public void setAvg_additional_price(String avg_additional_price) {
		this.avg_additional_price = avg_additional_price;
	}

	String avatar;

	String avg_price;

	String avg_additional_price;

	
}
