package com.brisaren.pojo;

/**
 * A tile of the teacher's home grid; its title also picks its icon.
 */
public class TeacherGridItem {
	private String title;

	public TeacherGridItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
