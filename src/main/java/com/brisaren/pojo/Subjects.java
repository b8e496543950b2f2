package com.brisaren.pojo;

import java.util.List;

/**
 * A subject with its categories, as in the subjects JSON.
 */
public class Subjects {
	private int id;
	private String subject;
	private List<Category> category;

	public int getId() {
		return id;
	}

	public String getSubject() {
		return subject;
	}

	public List<Category> getCategory() {
		return category;
	}
}
