/*
 * A plain holder for one chosen chapter, with the names and ids of its category and subject. Each
 * setter changes only its own field. A caller that changes the category or subject must set the
 * id, the name and the object reference itself, because nothing here keeps them in step.
 */
package com.brisaren.pojo;

/**
 * A selected chapter with the names and ids of its category and subject; ids are kept as text,
 * the form the shared selection list holds them in.
 */
public class SelectedSubjModel {
	private String chapterId;
	private String chapterName;
	private String subjectId;
	private String subjectName;
	private String categoryId;
	private String categoryName;
	/**
	 * These hold the full objects alongside the text ids and names above. When the objects are not
	 * set they stay null, even if the ids are filled.
	 */
	private Category category;
	private Subjects subject;

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public Subjects getSubject() {
		return subject;
	}

	public void setSubject(Subjects subject) {
		this.subject = subject;
	}
}
