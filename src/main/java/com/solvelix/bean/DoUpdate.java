/*
 * Response wrapper exposing an UpdateInfo payload through a getter only.
 */
package com.solvelix.bean;

public class DoUpdate extends BaseBean {

	private UpdateInfo data;

	public UpdateInfo getData() {
		return data;
	}

}
