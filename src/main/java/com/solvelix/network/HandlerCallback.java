/*
 * HandlerCustom calls this with each handled request so the UI can refresh.
 */
package com.solvelix.network;

import com.solvelix.bean.HttpRequestInfo;

public interface HandlerCallback {
	
	public void UIRefresh(HttpRequestInfo request);
}
