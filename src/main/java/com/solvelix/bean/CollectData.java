/*
 * Public-field holder for a count string and a list of Thread_fav entries.
 */
package com.solvelix.bean;

import java.util.List;

public class CollectData {
	public String count;
	public List<Thread_fav> thread_fav;
}
