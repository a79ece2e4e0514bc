/*
 * Carries is_fav as raw text; callers decide what each value means.
 */
package com.solvelix.bean;

public class DoFavData {
	private String is_fav;

	public String getIs_fav() {
		return is_fav;
	}
}
