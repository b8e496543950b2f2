package com.brisaren.pojo;

/**
 * A teacher's goal; the dates are ISO timestamps with an offset, e.g. 2024-01-05T10:00:00+05:30.
 */
public class GoalsModel {
	private String goalName;
	private String description;
	private String startDate;
	private String endDate;

	public String getGoalName() {
		return goalName;
	}

	public String getDescription() {
		return description;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}
}
