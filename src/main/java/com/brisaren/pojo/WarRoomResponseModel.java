/*
 * Acts as a wide response bean whose fields cover a war room's details and schedule, championship
 * and stage, one student's result (name, rank, time taken, correct answers), school data and
 * question ids. Every field is a String, including counts, ids and times. Each field is read and
 * written through its own getter and setter. No method converts, validates or links one field to
 * another, so every value reads null until it is set.
 */
package com.brisaren.pojo;

public class WarRoomResponseModel {
	/**
	 * These fields have no access modifier, so any class in com.brisaren.pojo can read or write
	 * them directly and skip the setters.
	 */
	String championshipId, registredStudents,createdDatedTime,creatorId,attendedStudents, completedTime, correctAnsCount, stage, championship,
	allowedStudents, description, topic, totalQuestions, warRoomId, warRoomName, type, totalStudentsAttended,date,
	topStudentsCount, rank, status, startDateTime, selectedSchoolsOrWarRooms, registerdStudents,
	maxStudents,name,endDateTime;
	/**
	 * questionsCount and question_ids are kept as single Strings. Nothing checks that the count
	 * matches the number of ids.
	 */
	String questionsCount,question_ids;
	String classId;
	String id;
	public String getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}

	public String getChampionshipId() {
		return championshipId;
	}

	public void setChampionshipId(String championshipId) {
		this.championshipId = championshipId;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getChampionship() {
		return championship;
	}

	public void setChampionship(String championship) {
		this.championship = championship;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * schoolName is a single String and is separate from the schools field below.
	 */
	String schoolName;

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getCorrectAnsCount() {
		return correctAnsCount;
	}

	public void setCorrectAnsCount(String correctAnsCount) {
		this.correctAnsCount = correctAnsCount;
	}

	/**
	 * timeTaken is kept apart from completedTime and duration. Each has its own setter, and none
	 * is derived from the others.
	 */
	String studentName, timeTaken;

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getTimeTaken() {
		return timeTaken;
	}

	public void setTimeTaken(String timeTaken) {
		this.timeTaken = timeTaken;
	}

	public String getAttendedStudents() {
		return attendedStudents;
	}

	public void setAttendedStudents(String attendedStudents) {
		this.attendedStudents = attendedStudents;
	}

	public String getCompletedTime() {
		return completedTime;
	}

	public void setCompletedTime(String completedTime) {
		this.completedTime = completedTime;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	/**
	 * Unlike the other fields, this one is private and is given null explicitly, which is the same
	 * value it would have by default.
	 */
	private String schools = null;

	public String getSchools() {
		return schools;
	}

	public void setSchools(String schools) {
		this.schools = schools;
	}

	public String getAllowedStudents() {
		return allowedStudents;
	}

	public void setAllowedStudents(String allowedStudents) {
		this.allowedStudents = allowedStudents;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRegistredStudents() {
		return registredStudents;
	}

	public void setRegistredStudents(String registredStudents) {
		this.registredStudents = registredStudents;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getTotalQuestions() {
		return totalQuestions;
	}

	public void setTotalQuestions(String totalQuestions) {
		this.totalQuestions = totalQuestions;
	}

	public String getWarRoomId() {
		return warRoomId;
	}

	public void setWarRoomId(String warRoomId) {
		this.warRoomId = warRoomId;
	}

	public String getWarRoomName() {
		return warRoomName;
	}

	public void setWarRoomName(String warRoomName) {
		this.warRoomName = warRoomName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTotalStudentsAttended() {
		return totalStudentsAttended;
	}

	public void setTotalStudentsAttended(String totalStudentsAttended) {
		this.totalStudentsAttended = totalStudentsAttended;
	}

	public String getTopStudentsCount() {
		return topStudentsCount;
	}

	public void setTopStudentsCount(String topStudentsCount) {
		this.topStudentsCount = topStudentsCount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}

	public String getSelectedSchoolsOrWarRooms() {
		return selectedSchoolsOrWarRooms;
	}

	public void setSelectedSchoolsOrWarRooms(String selectedSchoolsOrWarRooms) {
		this.selectedSchoolsOrWarRooms = selectedSchoolsOrWarRooms;
	}

	/**
	 * Reads registerdStudents only, not registredStudents, so a caller has to use the same
	 * spelling it used when setting the value.
	 */
	public String getRegisterdStudents() {
		return registerdStudents;
	}

	public void setRegisterdStudents(String registerdStudents) {
		this.registerdStudents = registerdStudents;
	}

	

	public String getQuestionsCount() {
		return questionsCount;
	}

	public void setQuestionsCount(String questionsCount) {
		this.questionsCount = questionsCount;
	}

	public String getQuestion_ids() {
		return question_ids;
	}

	public void setQuestion_ids(String question_ids) {
		this.question_ids = question_ids;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMaxStudents() {
		return maxStudents;
	}

	public void setMaxStudents(String maxStudents) {
		this.maxStudents = maxStudents;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The duration is held as a String here, unlike the int duration in NewWarRoom, so any
	 * conversion between the two happens in code that copies one into the other.
	 */
	String duration;

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}
	public String getCreatedDatedTime() {
		return createdDatedTime;
	}

	public void setCreatedDatedTime(String createdDatedTime) {
		this.createdDatedTime = createdDatedTime;
	}
	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}
}
