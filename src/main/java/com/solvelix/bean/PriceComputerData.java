/*
 * A button label btn_name, plus a list of BigPriceItem entries.
 */
package com.solvelix.bean;

import java.util.List;

public class PriceComputerData {
	private String btn_name;
	private List<BigPriceItem> lists;

	public String getBtn_name() {
		return btn_name;
	}

	public List<BigPriceItem> getLists() {
		return lists;
	}
}
