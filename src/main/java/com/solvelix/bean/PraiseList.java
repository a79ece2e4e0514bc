/*
 * Carries a PraiseListData payload in data, on top of BaseBean.
 */
package com.solvelix.bean;

public class PraiseList extends BaseBean {
	private PraiseListData data;

	public PraiseListData getData() {
		return data;
	}
}
