/*
 * Score, comment and picture strings plus a ShareObj; score is kept as text, not as a number.
 */
package com.solvelix.bean;

public class ScoreData {
	private String score;
	private String comment;
	private String pic;
	private ShareObj share_info;

	public String getScore() {
		return score;
	}

	public String getComment() {
		return comment;
	}

	public String getPic() {
		return pic;
	}

	public ShareObj getShare_info() {
		return share_info;
	}
}
