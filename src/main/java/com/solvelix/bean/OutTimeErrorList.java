/*
 * Keeps OutTimeError records in url, which starts as an empty ArrayList. getUrl hands back that
 * same list, so callers add to it directly.
 */
package com.solvelix.bean;

import java.util.ArrayList;
import java.util.List;

public class OutTimeErrorList {
	private List<OutTimeError> url = new ArrayList<OutTimeError>();

	public List<OutTimeError> getUrl() {
		return url;
	}
}
