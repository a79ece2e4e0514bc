/*
 * Carries a SearchTagData payload in data, on top of BaseBean.
 */
package com.solvelix.bean;

public class SearchTag extends BaseBean {
	private SearchTagData data;

	public SearchTagData getData() {
		return data;
	}
}
