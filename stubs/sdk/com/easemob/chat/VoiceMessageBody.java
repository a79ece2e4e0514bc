// Stand-in for the Easemob chat SDK's VoiceMessageBody.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends MessageBody {
	private final String localUrl;

	/** A relative path resolves against "/", the working directory of an Android app. */
	public VoiceMessageBody(File voiceFile, int length) {
		localUrl = new File("/", voiceFile.getPath()).getPath();
	}

	public String getLocalUrl() {
		return localUrl;
	}
}
