/*
 * Public-field holder for a status, a message and a list of ItemAttention; it does not extend
 * BaseBean.
 */
package com.solvelix.bean;

import java.util.List;

public class AttentionList {
	public String msg;
	public String status;
	public List<ItemAttention> data;
}
