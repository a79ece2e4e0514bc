// Stand-in for the Easemob chat demo's CommonUtils: the text a conversation row shows for a message.
package com.easemob.chatuidemo.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class CommonUtils {
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		case TXT:
			return ((TextMessageBody) message.getBody()).getMessage();
		default:
			return "";
		}
	}
}
