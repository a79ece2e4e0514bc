/*
 * Detects the first launch after an install or version change by comparing the current version
 * name, parsed to a float, with the string last saved under "AppVersion", and saves the new value
 * whenever they differ.
 */
package com.solvelix.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AboutApplication {

	/**
	 * Determines whether the application is first run after update.
	 * 
	 * @param context
	 *            the Context to check.
	 * @return true if it is first run.
	 */
	public static Boolean IsFirstRun(Context context) {
		Boolean firstFlag = true;
		float currcode = getLocalAppVersion(context);
		String version = SharedPreferencesOperations.GetIni(context, "AppVersion"); // 私有saved保存版本号
		// Both sides use the float's String.valueOf form: versionName "2.1" gives 2.1f, then
		// "2.1". A mismatch returns true once, and the saved value makes later calls return false.
		if (new StringBuilder(String.valueOf(currcode)).toString().equals(version)) {
			firstFlag = false;
			AppUtility.ShowLog("run_times", "非第一次");
		} else {
			SharedPreferencesOperations.SaveIni("AppVersion", new StringBuilder(String.valueOf(currcode)).toString(), context);
			AppUtility.ShowLog("run_times", "第一次");
		}
		return firstFlag;
	}
	
	/**
     * 获取当前app版本号
     */
    public static float getLocalAppVersion(Context context) {
        float localVersion = 1;
        try{
           PackageManager manager = context.getPackageManager();
           PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
           localVersion = StringUtils.toFloat(info.versionName);
        }catch(Exception e){ }
        return localVersion;
    }
}
