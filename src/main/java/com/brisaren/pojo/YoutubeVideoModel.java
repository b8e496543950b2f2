package com.brisaren.pojo;

/**
 * A YouTube video by id, with its title and duration text.
 */
public class YoutubeVideoModel {
	private String videoId;
	private String title;
	private String duration;

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}
}
