package com.solvelix.bean;

public class GetAllHospitalQuotedPriceList extends BaseBean {
	/**
	 * Package-private field, so classes in com.solvelix.bean can set it directly.
	 */
	GetAllHospitalQuotedPriceListData data;

	public GetAllHospitalQuotedPriceListData getData() {
		return data;
	}

	public void setData(GetAllHospitalQuotedPriceListData data) {
		this.data = data;
	}
	

	
}
