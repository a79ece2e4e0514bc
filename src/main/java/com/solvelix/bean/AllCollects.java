/*
 * Response wrapper holding an AllCollectsData payload, with status and message inherited from
 * BaseBean.
 */
package com.solvelix.bean;

public class AllCollects extends BaseBean {
	private AllCollectsData data;

	public AllCollectsData getData() {
		return data;
	}	
	
}
