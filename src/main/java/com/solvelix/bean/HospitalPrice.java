package com.solvelix.bean;

/**
 * Fields are package-private, so classes in com.solvelix.bean can bypass the accessors.
 */
public class HospitalPrice {
	String classification_id;
	String num;

	public String getClassification_id() {
		return classification_id;
	}

	public void setClassification_id(String classification_id) {
		this.classification_id = classification_id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
