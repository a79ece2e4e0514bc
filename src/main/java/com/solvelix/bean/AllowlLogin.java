/*
 * Response wrapper carrying an AllowlLoginData payload, with a setter so callers can replace it.
 */
package com.solvelix.bean;

public class AllowlLogin  extends BaseBean{
	
	private  AllowlLoginData data;

	public AllowlLoginData getData() {
		return data;
	}

	public void setData(AllowlLoginData data) {
		this.data = data;
	}

}
