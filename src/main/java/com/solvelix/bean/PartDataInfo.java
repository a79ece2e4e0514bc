package com.solvelix.bean;

import java.util.LinkedList;

/**
 * data of the status/msg/data envelope: an article list (lists), its category buttons (item),
 * or a plain string answer (setData).
 */
public class PartDataInfo<T> {
	private String id;
	private String has_next;
	private LinkedList<Arraycontent> lists;
	private LinkedList<Arraycontent> item;
	private String setData;

	public String getId() {
		return id;
	}

	public boolean getHas_next() {
		return "1".equals(has_next);
	}

	public LinkedList<Arraycontent> getlists() {
		return lists;
	}

	public void setlists(LinkedList<Arraycontent> lists) {
		this.lists = lists;
	}

	public LinkedList<Arraycontent> getItem() {
		return item;
	}

	public void setSetData(String setData) {
		this.setData = setData;
	}
}
