/*
 * Holds a list of tag strings, null until something fills it.
 */
package com.solvelix.bean;

import java.util.List;

public class SearchTagData {
	private List<String> tags;

	public List<String> getTags() {
		return tags;
	}
}
