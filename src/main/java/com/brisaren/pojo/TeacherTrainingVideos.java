package com.brisaren.pojo;

/**
 * One training video of the teacherVideos reply.
 */
public class TeacherTrainingVideos {
	private String videoName;
	private String url;

	public String getVideoName() {
		return videoName;
	}

	public String getUrl() {
		return url;
	}
}
