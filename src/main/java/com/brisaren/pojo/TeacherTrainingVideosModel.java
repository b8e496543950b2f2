package com.brisaren.pojo;

import java.util.ArrayList;

/**
 * The teacherVideos reply, as Gson maps it.
 */
public class TeacherTrainingVideosModel {
	private ArrayList<TeacherTrainingVideos> teacherTrainingVideos;

	public ArrayList<TeacherTrainingVideos> getTeacherTrainingVideos() {
		return teacherTrainingVideos;
	}
}
