package com.brisaren.pojo;

/**
 * One flash card set of a lesson. url is the reply's baseUrl, with "ebid" where an image id goes.
 */
public class FlashCard {
	private String bookName;
	private String url;
	private String originalImageList;
	private String thumbnailImageList;

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOriginalImageList() {
		return originalImageList;
	}

	public void setOriginalImageList(String originalImageList) {
		this.originalImageList = originalImageList;
	}

	public String getThumbnailImageList() {
		return thumbnailImageList;
	}

	public void setThumbnailImageList(String thumbnailImageList) {
		this.thumbnailImageList = thumbnailImageList;
	}

	/**
	 * URL of the first thumbnail, built as EbooksAdapter builds a book's; null when there is none.
	 */
	public String getFirstImage() {
		if (url == null || thumbnailImageList == null || thumbnailImageList.isEmpty()) {
			return null;
		}
		return url.replace("ebid", thumbnailImageList.split("\\|")[0]);
	}
}
