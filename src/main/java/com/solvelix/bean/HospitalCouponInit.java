/*
 * Wraps a HospitalCouponInitData as the single settable data field of a BaseBean subclass.
 */
package com.solvelix.bean;

public class HospitalCouponInit extends BaseBean {
	public HospitalCouponInitData getData() {
		return data;
	}

	public void setData(HospitalCouponInitData data) {
		this.data = data;
	}

	private HospitalCouponInitData data;
}
