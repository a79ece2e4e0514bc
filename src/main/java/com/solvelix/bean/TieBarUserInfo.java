/*
 * Poster details for one post, held in public fields with no accessors; post_content holds the
 * post's content pieces as TieBarUserInfoPostContent items.
 */
package com.solvelix.bean;

import java.util.List;

public class TieBarUserInfo {
	public String user_id;
	public String user_type;
	public String nickname;
	public String avatar;
	public String certificate_desp;
	public String certificate_name;
	public String level;
	public String level_name;
	public String now_experience;
	public String next_experience;
	public List<TieBarUserInfoPostContent> post_content;
	public String time;
	public String is_op;
	public String bar_floor;
}
