/*
 * Serializable picture path and caption text, with the same shape as OrganImage.
 */
package com.solvelix.bean;

import java.io.Serializable;

public class PicEnvironment implements Serializable {
	private String pic;
	private String text;

	public String getPic() {
		return pic;
	}

	public String getText() {
		return text;
	}
}
