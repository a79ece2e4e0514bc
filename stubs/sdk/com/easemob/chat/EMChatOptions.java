// Stand-in for the Easemob chat SDK's EMChatOptions.
package com.easemob.chat;

public class EMChatOptions {
	private boolean useSpeaker = true;

	public boolean getUseSpeaker() {
		return useSpeaker;
	}
}
