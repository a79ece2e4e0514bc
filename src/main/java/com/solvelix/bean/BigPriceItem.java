/*
 * Groups one parent SmallPriceItem with its child items, tracks whether the group is expanded and
 * counts chosen children.
 */
package com.solvelix.bean;

import java.util.List;

public class BigPriceItem {
	private SmallPriceItem parent;
	private List<SmallPriceItem> child;
	private boolean isExpand;

	public boolean isExpand() {
		return isExpand;
	}

	/**
	 * Requires a non-empty child list, since get(0) throws otherwise; the first child alone
	 * decides whether every child gets linked to parent.
	 */
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
		if (child.get(0).getParent() == null) {
			for (SmallPriceItem childItem : child) {
				childItem.setParent(parent);
			}
		}
	}

	/**
	 * Returns 0 for a null list; the byte counter wraps past 127, so 128 chosen children would
	 * read as -128.
	 */
	public byte GetChildChoiceCount(){
		byte choiceCount=0;
		if (child != null) {
			for (SmallPriceItem childItemTemp : child) {
				if (childItemTemp.getIsChoice()) {
					choiceCount++;
				}
			}
			return choiceCount;
		}
		return 0;
	}

	public SmallPriceItem getParent() {
		return parent;
	}

	public List<SmallPriceItem> getChild() {
		return child;
	}

}
