/*
 * Wraps a TheContactsData payload with a getter and a setter; getData can return null.
 */
package com.solvelix.bean;

public class TheContacts extends BaseBean {
	private TheContactsData data;

	public TheContactsData getData() {
		return data;
	}

	public void setData(TheContactsData data) {
		this.data = data;
	}

}
