/*
 * One chapter from the subjects JSON: its id, its title and the id of the category it belongs to.
 */
package com.brisaren.pojo;

/**
 * A chapter of a category.
 */
public class Chapter {
	private int id;
	private String chapter;
	private int categoryId;

	public int getId() {
		return id;
	}

	public String getChapter() {
		return chapter;
	}

	public int getCategoryId() {
		return categoryId;
	}
}
