/*
 * Wraps a ServiceMainData payload with a getter and a setter; getData can return null.
 */
package com.solvelix.bean;

public class ServiceMain extends BaseBean {
	private ServiceMainData data;

	public ServiceMainData getData() {
		return data;
	}

	public void setData(ServiceMainData data) {
		this.data = data;
	}

}
