/*
 * Pairs one question id with the option a student selected and the correct option. All three are
 * ints that read 0 until set, and comparing the selected option with the correct one is left to
 * callers.
 */
package com.brisaren.pojo;

public class QuestionAnsResponse {
	private int queId,selectedAns,correctAns;

	public int getQueId() {
		return queId;
	}

	public void setQueId(int queId) {
		this.queId = queId;
	}

	public int getSelectedAns() {
		return selectedAns;
	}

	public void setSelectedAns(int selectedAns) {
		this.selectedAns = selectedAns;
	}

	public int getCorrectAns() {
		return correctAns;
	}

	public void setCorrectAns(int correctAns) {
		this.correctAns = correctAns;
	}

}
