package com.brisaren.pojo;

/**
 * One e-book of the getAllBooks reply. The image lists are "|"-separated image ids that go where
 * "ebid" stands in the reply's baseUrl.
 */
public class TeacherEbook {
	private String series;
	private String class_;
	private String ebook_name;
	private String originalImageList;
	private String thumbnailImageList;

	public String getSeries() {
		return series;
	}

	public String getClass_() {
		return class_;
	}

	public String getEbook_name() {
		return ebook_name;
	}

	public String getOriginalImageList() {
		return originalImageList;
	}

	public String getThumbnailImageList() {
		return thumbnailImageList;
	}
}
