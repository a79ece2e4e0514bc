/*
 * Holds lookup tables that turn IDs into display text: project categories filled in from string
 * resources, publish-service option text mapped to numeric IDs, and operation codes mapped to user
 * messages. PlasticProjectToID stays empty until setAct runs, so call setAct before reading the
 * map.
 */
package com.solvelix.utility;

import android.app.Activity;
import android.content.res.Resources;

import com.solvelix.zrmnsq.R;

import java.util.HashMap;

public class ConstantCustom {
	/** 整形项目分类：classification_id（"1"起）→ 名称，setAct时从资源填入 */
	public static HashMap<String, String> PlasticProjectToID = new HashMap<String, String>();

	/**
	 * Order matters, because position i becomes classification_id i+1; Facial at index 0 is "1"
	 * and Complex at index 11 is "12".
	 */
	private static final int[] PlasticProjectNames = { R.string.Facial, R.string.Eye, R.string.Nose, R.string.Chest,
			R.string.Fine, R.string.Liposuction, R.string.Wrinkle, R.string.Laser, R.string.Gender, R.string.Tooth,
			R.string.Other, R.string.Complex };

	/** 发布服务的选项文字 → c1/c2/c3 的ID */
	private static final String[] ServiceNames = { "翻译", "接机", "陪护", "套餐", "生活翻译", "医疗翻译", "接机送机", "术后陪护",
			"不含住宿", "含住宿费", "自定义", "经济", "实惠", "豪华" };

	public static void setAct(Activity act) {
		Resources res = act.getResources();
		for (int i = 0; i < PlasticProjectNames.length; i++) {
			// The keys are the same on every run, so calling setAct again replaces the names with
			// the strings for the current locale instead of adding entries.
			PlasticProjectToID.put((i + 1) + "", res.getString(PlasticProjectNames[i]));
		}
	}

	/**
	 * IDs are 1-based positions in ServiceNames: "陪护" at index 2 returns "3", and a name not in
	 * the array returns "".
	 */
	public static String GetIDByServiceName(String name) {
		for (int i = 0; i < ServiceNames.length; i++) {
			if (ServiceNames[i].equals(name)) {
				return (i + 1) + "";
			}
		}
		return "";
	}

	/**
	 * MyTask/HandlerCustom/WebDataException 的操作码对应的提示。返回常量字符串，
	 * AppUtility.NETWORKJudge 用 == 与 GetMsgByCode(10) 比较。
	 */
	public static String GetMsgByCode(int code) {
		// Each case returns a string literal, so every call with the same code yields the same
		// interned instance; the == comparison depends on this. Any code not listed falls to the
		// generic network message.
		switch (code) {
		case 1:
			return "操作成功";
		case 2:
			return "服务器返回数据异常";
		case 4:
			return "数据解析错误";
		case 5:
			return "网络连接超时";
		case 10:
			return "网络不可用，请检查网络设置";
		case 11:
			return "服务器异常";
		case 12:
			return "无法连接服务器";
		case 21:
			return "数据格式错误";
		case 22:
			return "数据不完整";
		case 100:
			return "未知错误";
		default:
			return "网络异常";
		}
	}
}
