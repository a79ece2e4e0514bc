/*
 * Plain holder of a token, its expiry value and two social fields, all in public strings.
 */
package com.solvelix.bean;

public class LoginContent {
	public String access_token;
	public String expire_in;
	public String social_type;
	public String social_uid;
}
