package com.brisaren.pojo;

/**
 * A webcast; the date-times are timestamps with a numeric offset, e.g. 2024-01-05T10:00:00+0530.
 */
public class WebCastListModel {
	private String title;
	private String description;
	private String duration;
	private String startDatetime;
	private String endDatetime;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getDuration() {
		return duration;
	}

	public String getStartDatetime() {
		return startDatetime;
	}

	public String getEndDatetime() {
		return endDatetime;
	}
}
