/*
 * Reports the outcome of a submitted test: a status, a message, counts of correct and wrong
 * answers, a size, and a per-question list of QuestionAnsResponse entries. Every value is set
 * independently, and the counts are never worked out from the list.
 */
package com.brisaren.pojo;

import java.util.List;

public class SubmittedTestResponse {
	private String satus;
	/**
	 * Starts with a fixed success text. The message stays that way unless setMessage replaces it,
	 * even when the status is set to something else.
	 */
	private String message="Successfully response sent";
	/**
	 * The correct and wrong counts, and size, are not tied to questionsAnsList. With 3 entries in
	 * the list, for example, size still reads 0 unless setSize(3) is called.
	 */
	private int correctAnsCount,wrongAnsCount;
	private int size;
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getSatus() {
		return satus;
	}

	public void setSatus(String satus) {
		this.satus = satus;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCorrectAnsCount() {
		return correctAnsCount;
	}

	public void setCorrectAnsCount(int correctAnsCount) {
		this.correctAnsCount = correctAnsCount;
	}

	public int getWrongAnsCount() {
		return wrongAnsCount;
	}

	public void setWrongAnsCount(int wrongAnsCount) {
		this.wrongAnsCount = wrongAnsCount;
	}

	public List<QuestionAnsResponse> getQuestionsAnsList() {
		return questionsAnsList;
	}

	public void setQuestionsAnsList(List<QuestionAnsResponse> questionsAnsList) {
		this.questionsAnsList = questionsAnsList;
	}

	/**
	 * Stays null until setQuestionsAnsList is called, and then holds the caller's list reference.
	 */
	private List<QuestionAnsResponse> questionsAnsList;

}
