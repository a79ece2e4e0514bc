/*
 * Wraps a thread detail page's TiebaContentData under BaseBean with plain accessors.
 */
package com.solvelix.bean;

/**
 * 帖子内容页页面
 */
public class TiebaContent extends BaseBean {
	TiebaContentData data;

	public TiebaContentData getData() {
		return data;
	}

	public void setData(TiebaContentData data) {
		this.data = data;
	}

}
