/*
 * Sets up process-wide state when the app starts: it stores itself and its context in static
 * fields, starts crash reporting and the shared chat helper, and saves a device identifier under
 * the "onlyone" key. The identifier is the MD5 of the Wi-Fi MAC when that address looks real, or
 * the current time plus a random number otherwise, each followed by its encrypted form. Account,
 * contact and logout methods forward to the static DemoHXSDKHelper, which onCreate initializes.
 */
package com.solvelix.koreacosmetic.Activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.domain.User;
import com.solvelix.bean.ChatUserAccount;
import com.solvelix.easemob.DemoHXSDKHelper;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.EnDecrypt;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
	public static int CheckNum;
	public static List<Integer> TiebaNum = new ArrayList<Integer>();
	public Vibrator mVibrator;
	public TextView mLocationResult;
	/**
	 * Set to this instance in onCreate so other classes can reach the application statically; null
	 * before that.
	 */
	public static MyApplication applicationContext;
	public final String PREF_USERNAME = "username";
	public static String currentUserNick = "";// 用户昵称
	/**
	 * One helper for the whole process; every account and contact method below delegates to it.
	 */
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	/**
	 * Application context captured in onCreate; getAppContext returns null until then.
	 */
	private static Context context;
	private ChatUserAccount cua;
	private static MyApplication instance;
	/**
	 * Read by the tab host's exit dialog to save the login state, and set false when push
	 * registration fails.
	 */
	public boolean islogin = false;

	public ChatUserAccount getCua() {
		return cua;
	}

	public void setCua(ChatUserAccount cua) {
		this.cua = cua;
	}

	private void PhoneId_Ini() {
		String onlyone = "";
		String wifimac = AppUtility.WifiMac(getApplicationContext());

		AppUtility.HardwareID();
		Context cxt = getApplicationContext();
		getApplicationContext();
		String serviceName = Context.TELEPHONY_SERVICE;
		TelephonyManager TelephonyMgr = (TelephonyManager) cxt.getSystemService(serviceName);
		String szImei = TelephonyMgr.getDeviceId();
		// Uses the MAC only if it has at least 10 non-space characters and not all of its groups
		// are equal, so "00:00:00:00:00:00" falls through to the random branch.
		if (wifimac != null && wifimac.trim().length() >= 10 && isrightMac(wifimac)) {
			String md5 = EnDecrypt.getMD5Str(wifimac);
			String encrypted = EnDecrypt.EncryptDeviceID(md5);
			Log.v("aaa", encrypted);
			String combined = md5 + encrypted;
			onlyone = combined;
		} else {
			// The factor (random*9+1) lies in [1,10), so after multiplying by 1000000 and
			// truncating it is always a 7-digit number appended to the millisecond time.
			String strGUID = System.currentTimeMillis() + "" + (long) ((Math.random() * 9 + 1) * 1000000);
			String encrypted = EnDecrypt.EncryptDeviceID(strGUID);
			String combined = strGUID + encrypted;
			onlyone = combined;
		}
		// Saves only while the stored value is empty, so the first identifier persists and later
		// launches compute one and discard it.
		if ("".equals(AppUtility.GetJson(getApplicationContext(), "onlyone"))) {
			AppUtility.SaveJson(onlyone, getApplicationContext(), "onlyone");
		}
	}

	/**
	 * The static context and instance are assigned before the helper and identifier code run, so
	 * code they reach can already use them.
	 */
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		applicationContext = this;
		// 捕获 Crash 信息
		CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false);
		instance = this;
		hxSDKHelper.onInit(applicationContext);
		PhoneId_Ini();
	}

	/**
	 * True as soon as two neighbouring colon-separated groups differ; a string without colons
	 * yields one group and returns false.
	 */
	boolean isrightMac(String strMac) {
		boolean isok = false;
		String[] strs = strMac.split(":");
		for (int i = 0; i < strs.length; i++) {
			if (i + 1 < strs.length) {
				if (!strs[i].equals(strs[i + 1])) {
					isok = true;
					break;
				}
			}
		}
		return isok;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ActivityManager activityManger = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = activityManger.getRunningAppProcesses();

		if (list != null)
			for (int i = 0; i < list.size(); i++) {
				ActivityManager.RunningAppProcessInfo apinfo = list.get(i);

				System.out.println("pid            " + apinfo.pid);

				System.out.println("processName              " + apinfo.processName);

				System.out.println("importance            " + apinfo.importance);

				String pkgList[] = apinfo.pkgList;
				// A larger importance value means a less important process, so only processes
				// ranked below a service have their packages restarted, skipping the one named
				// process.
				if (apinfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
					// Process all packages that run
					for (int j = 0; j < pkgList.length; j++)
					{
						if (!"com.example.app".equals(apinfo.processName))
							activityManger.restartPackage(pkgList[j]);
					}
				}
			}
	}

	public static Context getAppContext() {
		return context;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	

	/**
	 * 获取内存中好友user list
	 *
	 * @return
	 */
	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	/**
	 * 设置好友user list到内存中
	 *
	 * @param contactList
	 */
	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}

	/**
	 * 获取当前登陆用户名
	 *
	 * @return
	 */
	public String getUserName() {
		// The helper's HX id is what serves as the user name.
		return hxSDKHelper.getHXId();
	}

	/**
	 * 获取密码
	 *
	 * @return
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 设置用户名
	 *
	 * @param username
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	/**
	 * 设置密码
	 *
	 * @param pwd
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * 退出登录
	 */
	public void logout(final EMCallBack emCallBack) {
		hxSDKHelper.logout(emCallBack);
	}

	

}
