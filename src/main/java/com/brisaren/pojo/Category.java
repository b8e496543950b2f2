package com.brisaren.pojo;

import java.util.List;

/**
 * A category of a subject, with its chapters.
 */
public class Category {
	private int id;
	private String category;
	private List<Chapter> chapters;
	private int subjectId;

	public int getId() {
		return id;
	}

	public String getCategory() {
		return category;
	}

	public List<Chapter> getChapters() {
		return chapters;
	}

	public int getSubjectId() {
		return subjectId;
	}
}
