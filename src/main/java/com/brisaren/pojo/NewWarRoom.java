/*
 * Describes a war room being created or edited: its name, start and end times, topic, duration,
 * student limits, question total, creator, championship and stage, plus a list of school mappings.
 * Each field has its own setter, and every field but the school list also has a getter. No method
 * touches another field. The int fields read 0 until set, and the Strings and the list read null.
 */
package com.brisaren.pojo;

import java.util.ArrayList;

public class NewWarRoom {
	private int warRoomId;
	private String warRoomName;
	private String startDateTime;
	private String endDateTime;
	private String topic;
	private String description;
	private int duration;
	/**
	 * The registered and allowed student counts are stored independently. Nothing stops the
	 * registered count from going past the allowed one, or either count from going below zero.
	 */
	private int registredStudents;
	private int allowedStudents;
	private int totalQuestions;
	private String createdBy;
	/**
	 * Holds WarRoomSchoolMapping entries and stays null until setSchools is called.
	 */
	private ArrayList<WarRoomSchoolMapping> schools;
	private int championshipId;

	public String getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}

	/**
	 * Stores the caller's list reference itself, so later additions or removals on that list show
	 * up in this object.
	 */
	public void setSchools(ArrayList<WarRoomSchoolMapping> schools) {
		this.schools = schools;
	}

	public int getWarRoomId() {
		return warRoomId;
	}

	public void setWarRoomId(int warRoomId) {
		this.warRoomId = warRoomId;
	}

	public String getWarRoomName() {
		return warRoomName;
	}

	public void setWarRoomName(String warRoomName) {
		this.warRoomName = warRoomName;
	}

	public String getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getRegistredStudents() {
		return registredStudents;
	}

	public void setRegistredStudents(int registredStudents) {
		this.registredStudents = registredStudents;
	}

	public int getAllowedStudents() {
		return allowedStudents;
	}

	public void setAllowedStudents(int allowedStudents) {
		this.allowedStudents = allowedStudents;
	}

	public int getTotalQuestions() {
		return totalQuestions;
	}

	public void setTotalQuestions(int totalQuestions) {
		this.totalQuestions = totalQuestions;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public int getChampionshipId() {
		return championshipId;
	}

	public void setChampionshipId(int championshipId) {
		this.championshipId = championshipId;

	}

	/**
	 * Although it is declared after the accessors above, stage is an ordinary field like the rest
	 * and reads 0 until setStage is called.
	 */
	private int stage;

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;

	}

}
