/*
 * A price classification with id, name, additional name and num. num is a string, so any counting
 * needs parsing first.
 */
package com.solvelix.bean;

public class Price {
	private String classification_id;
	private String name;
	private String additional_name;
	private String num;

	public String getClassification_id() {
		return classification_id;
	}

	public String getName() {
		return name;
	}

	public String getAdditional_name() {
		return additional_name;
	}

	public String getNum() {
		return num;
	}
}
