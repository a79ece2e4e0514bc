/*
 * Holds an unread count as a string.
 */
package com.solvelix.bean;

public class UnReadMsgCountData {
    private String unread_num;
    
    public String getUnread_num() {
		return unread_num;
	}

	public void setUnread_num(String unread_num) {
		// Stores null as an empty string, so reads after any set call never return null.
		if (unread_num == null) {
			this.unread_num = "";
		}
		else{
			this.unread_num = unread_num;
		}
	}

	
}
