// Stand-in for the Easemob chat SDK's EMMessage.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {
	public enum ChatType {
		Chat, GroupChat
	}

	public enum Direct {
		RECEIVE, SEND
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	public enum Type {
		TXT, VOICE, IMAGE, LOCATION, VIDEO, FILE
	}

	public Direct direct;
	public boolean isAcked;
	public Status status = Status.CREATE;
	private final Type type;
	private MessageBody body;
	private String msgId = UUID.randomUUID().toString();
	private String from;
	private String to;
	private long msgTime = System.currentTimeMillis();
	private boolean listened;

	private EMMessage(Type type) {
		this.type = type;
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type);
		message.direct = Direct.SEND;
		message.from = EMChatManager.getInstance().currentUser;
		return message;
	}

	/** The copy that lands in the receiver's conversation. */
	EMMessage received() {
		EMMessage message = new EMMessage(type);
		message.direct = Direct.RECEIVE;
		message.status = Status.SUCCESS;
		message.body = body;
		message.msgId = msgId;
		message.from = from;
		message.to = to;
		message.msgTime = msgTime;
		return message;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	/** No message carries attributes here, so every key has its default. */
	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		return defaultValue;
	}

	public ChatType getChatType() {
		// Always Chat in this stub, whereas the SDK's message reports the chat type set on it,
		// GroupChat included.
		return ChatType.Chat;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Type getType() {
		return type;
	}

	public boolean isListened() {
		return listened;
	}

	void setListened(boolean listened) {
		this.listened = listened;
	}
}
