/*
 * Response wrapper for the coupon pre-purchase result, holding a replaceable CouponPurchaseData
 * payload.
 */
package com.solvelix.bean;

/**
 * 	优惠券预购
 * */
public class CouponPurchase extends BaseBean {
	private CouponPurchaseData data;

	public CouponPurchaseData getData() {
		return data;
	}

	public void setData(CouponPurchaseData data) {
		this.data = data;
	}

}
