/*
 * Wraps a PriceComputerData payload; getData returns null when no payload was set.
 */
package com.solvelix.bean;

public class ThePriceComputer extends BaseBean {
	private PriceComputerData data;

	public PriceComputerData getData() {
		return data;
	}
}
