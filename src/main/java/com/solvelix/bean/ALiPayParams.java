/*
 * Response wrapper whose payload is an ALiPayParamsData, exposed read-only through getData.
 */
package com.solvelix.bean;

/**
 * 支付宝支付参数
 * 
 * */
public class ALiPayParams extends BaseBean {
	private  ALiPayParamsData data;

	public ALiPayParamsData getData() {
		return data;
	}

}
