// Stand-in for the album picker's ImageItem: one picked image file.
package com.king.photo.util;

public class ImageItem {
	private final String imagePath;

	public ImageItem(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImagePath() {
		return imagePath;
	}
}
