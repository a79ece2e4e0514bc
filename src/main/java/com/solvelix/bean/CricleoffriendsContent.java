/*
 * Response wrapper whose CricleoffriendsContentData payload can be read and replaced; status comes
 * from BaseBean.
 */
package com.solvelix.bean;

public class CricleoffriendsContent extends BaseBean {
      private CricleoffriendsContentData data;

	public CricleoffriendsContentData getData() {
		return data;
	}

	public void setData(CricleoffriendsContentData data) {
		this.data = data;
	}
      
      
	
	
}
