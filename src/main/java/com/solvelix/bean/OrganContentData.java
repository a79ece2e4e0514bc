/*
 * Serializable holder for a list of OrganImage entries, each a picture with text.
 */
package com.solvelix.bean;

import java.io.Serializable;
import java.util.List;

public class OrganContentData implements Serializable {
	private List<OrganImage> pic_list;

	public List<OrganImage> getPic_list() {
		return pic_list;
	}
}
