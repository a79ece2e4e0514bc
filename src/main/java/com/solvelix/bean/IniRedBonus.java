/*
 * Wraps an IniRedBonusData as the single settable data field of a BaseBean subclass.
 */
package com.solvelix.bean;

public class IniRedBonus extends BaseBean {
	private IniRedBonusData data;

	public IniRedBonusData  getData() {
		return data;
	}

	public void setData(IniRedBonusData data) {
		this.data = data;
	}

	 
}
