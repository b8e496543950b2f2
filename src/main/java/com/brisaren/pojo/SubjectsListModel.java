package com.brisaren.pojo;

import java.util.List;

/**
 * The subjects JSON: a list of subjects.
 */
public class SubjectsListModel {
	private List<Subjects> subjects;

	public List<Subjects> getSubjects() {
		return subjects;
	}
}
