/*
 * One block of a post body: type, content, width and height, video and video_type, and time. All
 * are strings, and type is not checked here, so callers decide which of the other fields apply to
 * a given block.
 */
package com.solvelix.bean;

public class PostContent {
	private String type;
	private String content;
	private String width;
	private String height;
	private String video;
	private String video_type;
	private String time;

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public String getVideo() {
		return video;
	}

	public String getVideo_type() {
		return video_type;
	}

	public String getTime() {
		return time;
	}
}
