// Stand-in for the Easemob chat demo's CommonUtils: the text a conversation row shows for a message.
package com.easemob.chatuidemo.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class CommonUtils {
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
		case LOCATION:
			return message.direct == EMMessage.Direct.RECEIVE ? message.getFrom() + "分享了一个位置" : "[位置]";
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		case VIDEO:
			return "[视频]";
		case TXT:
			String text = ((TextMessageBody) message.getBody()).getMessage();
			return message.getBooleanAttribute("is_voice_call", false) ? "[语音通话]" + text : text;
		case FILE:
			return "[文件]";
		default:
			return "";
		}
	}
}
