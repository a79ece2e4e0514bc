/*
 * Response wrapper for the user's coupons, holding a replaceable GetCouponTicketsData payload.
 */
package com.solvelix.bean;

/*
 *	我的优惠券
 */
public class GetCouponTickets extends BaseBean {

	private GetCouponTicketsData data;
	
	public GetCouponTicketsData getData() {
		return data;
	}
	
	public void setData(GetCouponTicketsData data) {
		this.data=data;
	}
}
