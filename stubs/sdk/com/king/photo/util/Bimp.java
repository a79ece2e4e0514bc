// Stand-in for the album picker's Bimp: the images picked last, which the caller reads and clears.
package com.king.photo.util;

import java.util.ArrayList;
import java.util.List;

public class Bimp {
	public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
