/*
 * Response wrapper whose GetHospitalCouponData payload can be read and replaced.
 */
package com.solvelix.bean;

public class GetHospitalCoupon extends BaseBean {
	private GetHospitalCouponData data;

	public GetHospitalCouponData getData() {
		return data;
	}

	public void setData(GetHospitalCouponData data) {
		this.data = data;
	}

}
