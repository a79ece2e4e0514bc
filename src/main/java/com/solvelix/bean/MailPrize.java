/*
 * Wraps a MailPrizeData, creating an empty one on first read if none is set.
 */
package com.solvelix.bean;

public class MailPrize extends BaseBean {
	private MailPrizeData data;

	public MailPrizeData getData() {
		if (null == this.data) {
			this.data = new MailPrizeData();
		}
		return this.data;
	}

}
