/*
 * Wraps a SelfileDisReaplyData payload, read through getData, as a BaseBean subclass.
 */
package com.dodola.model;

import com.solvelix.bean.BaseBean;

public class SelfileDisReaply   extends BaseBean{
	private SelfileDisReaplyData data;

	public SelfileDisReaplyData getData() {
		return data;
	}

}
