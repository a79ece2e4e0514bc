/*
 * Reads one application meta-data value from the manifest as a string.
 */
package com.solvelix.utility;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ReadManifest {

	/** 读 AndroidManifest 中 application 的 meta-data；没有时返回 "" */
	public static String ReadMetaData(String key, Activity act) {
		try {
			ApplicationInfo info = act.getPackageManager().getApplicationInfo(act.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				// Values that are not strings, such as numbers, come back through toString; a
				// missing key, no meta-data at all, or a package lookup failure each give "".
				return info.metaData.get(key).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}
}
