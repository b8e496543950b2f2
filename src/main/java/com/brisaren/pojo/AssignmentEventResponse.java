/*
 * Carries the details of one assignment as a plain bean: an id, a name, its schedule, question and
 * student figures, and the school, class, teacher and subject identifiers it belongs to. Every
 * value is set and read through its own setter and getter, and no method reads or changes any
 * other field. Three fields are ints and default to 0 until set; all the rest are Strings and stay
 * null until set. The class does no parsing, validation or conversion, so the format of each
 * string is whatever its caller stores.
 */
package com.brisaren.pojo;

public class AssignmentEventResponse {

	/**
	 * Unlike most ids here, this one is an int, so an unset id reads back as 0, not null.
	 */
	private int assignmentId;
	private String assignmentName;
	/**
	 * Both date-times are kept as raw strings. Nothing parses them or checks that the end comes
	 * after the scheduled start, so the format and the order are up to whoever fills the object.
	 */
	private String scheduledDateTime;
	private String endDateTime;
	/**
	 * The int question count here and the String questionsCount field below are two separate
	 * fields with separate accessors. Setting one never updates the other, so a caller can leave
	 * them disagreeing.
	 */
	private int quesCount;
	private int assignmentTime;
	/**
	 * The student figures are Strings, not numbers, so no range or arithmetic check applies. For
	 * example, "abc" is stored as readily as "30".
	 */
	private String allowedStudents;
	private String attendedStudents;
	/**
	 * Each of these plural-named fields holds a single String. Any splitting into separate ids is
	 * left to the code that reads it.
	 */
	private String categoryIds;
	private String chapterIds;
	private String classId;
	private String generatedDateTime;
	private String questionIds;
	/**
	 * Kept as a String, apart from the int quesCount field above, and filled only through
	 * setQuestionsCount.
	 */
	private String questionsCount;
	private String schoolId;
	private String subjectIds;
	private String teacherApprovalStatus;
	private String teacherId;
	private String totalStudents;

	public String getAllowedStudents() {
		return allowedStudents;
	}
	public void setAllowedStudents(String allowedStudents) {
		this.allowedStudents = allowedStudents;
	}
	public String getAttendedStudents() {
		return attendedStudents;
	}
	public void setAttendedStudents(String attendedStudents) {
		this.attendedStudents = attendedStudents;
	}
	public String getCategoryIds() {
		return categoryIds;
	}
	public void setCategoryIds(String categoryIds) {
		this.categoryIds = categoryIds;
	}
	public String getChapterIds() {
		return chapterIds;
	}
	public void setChapterIds(String chapterIds) {
		this.chapterIds = chapterIds;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getGeneratedDateTime() {
		return generatedDateTime;
	}
	public void setGeneratedDateTime(String generatedDateTime) {
		this.generatedDateTime = generatedDateTime;
	}
	public String getQuestionIds() {
		return questionIds;
	}
	public void setQuestionIds(String questionIds) {
		this.questionIds = questionIds;
	}
	public String getQuestionsCount() {
		return questionsCount;
	}
	public void setQuestionsCount(String questionsCount) {
		this.questionsCount = questionsCount;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getSubjectIds() {
		return subjectIds;
	}
	public void setSubjectIds(String subjectIds) {
		this.subjectIds = subjectIds;
	}
	public String getTeacherApprovalStatus() {
		return teacherApprovalStatus;
	}
	public void setTeacherApprovalStatus(String teacherApprovalStatus) {
		this.teacherApprovalStatus = teacherApprovalStatus;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public String getTotalStudents() {
		return totalStudents;
	}
	public void setTotalStudents(String totalStudents) {
		this.totalStudents = totalStudents;
	}

	public int getAssignmentId() {
		return assignmentId;
	}
	public void setAssignmentId(int assignmentId) {
		this.assignmentId = assignmentId;
	}
	public String getAssignmentName() {
		return assignmentName;
	}
	public void setAssignmentName(String assignmentName) {
		this.assignmentName = assignmentName;
	}
	public String getScheduledDateTime() {
		return scheduledDateTime;
	}
	public void setScheduledDateTime(String scheduledDateTime) {
		this.scheduledDateTime = scheduledDateTime;
	}
	public String getEndDateTime() {
		return endDateTime;
	}
	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}

	public int getQuesCount() {
		return quesCount;
	}
	public void setQuesCount(int quesCount) {
		this.quesCount = quesCount;
	}
	public int getAssignmentTime() {
		return assignmentTime;
	}
	public void setAssignmentTime(int assignmentTime) {
		this.assignmentTime = assignmentTime;
	}
}
