/*
 * Holds a page of MessageItem entries, with count and paging strings, in public fields.
 */
package com.solvelix.bean;

import java.util.List;

public class MessageData {
	public String count;
	public String has_next;
	public List<MessageItem> msg_list;
}
