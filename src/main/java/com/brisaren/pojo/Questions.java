/*
 * Holds one question as a plain bean: its text, four fixed option strings, explanation text and
 * audio, tips, complexity, an image reference, and the ids of its practice, class, category and
 * subject. Each field is read and written only through its own getter and setter, and no method
 * checks or derives one field from another. The int fields default to 0 and the String fields to
 * null until they are set.
 */
package com.brisaren.pojo;

public class Questions {
	/**
	 * key here and answerKey below are separate int fields. Each has its own accessors, so setting
	 * one leaves the other unchanged.
	 */
	private int id, key,practiceId;
	/**
	 * Every String in this declaration defaults to null. An unset option, for example, reads back
	 * as null rather than as an empty string.
	 */
	private String question,explanation,optionsType,questionAudio,
	option1, option2, option3, option4,selectedOption,explanationText,explanationAudio,tips,complexity,questionImageUrl;
	private int classId;
	private int catId;
	private int subjectId;
	/**
	 * answerKey is an int while selectedOption is a String. The class never compares them, so
	 * judging an answer right or wrong happens outside this object.
	 */
	private int answerKey;
	
	

	public String getQuestionImageUrl() {
		return questionImageUrl;
	}
	public void setQuestionImageUrl(String questionImageUrl) {
		this.questionImageUrl = questionImageUrl;
	}
	public int getAnswerKey() {
		return answerKey;
	}
	public void setAnswerKey(int answerKey) {
		this.answerKey = answerKey;
	}
	public String getQuestionAudio() {
		return questionAudio;
	}
	public void setQuestionAudio(String questionAudio) {
		this.questionAudio = questionAudio;
	}
	public String getOptionsType() {
		return optionsType;
	}
	public void setOptionsType(String optionsType) {
		this.optionsType = optionsType;
	}
	public String getExplanation() {
		return explanation;
	}
	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}
	public String getSelectedOption() {
		return selectedOption;
	}
	public void setSelectedOption(String selectedOption) {
		this.selectedOption = selectedOption;
	}
	public int getPracticeId() {
		return practiceId;
	}
	public void setPracticeId(int practiceId) {
		this.practiceId = practiceId;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	
	/**
	 * Exactly four option slots exist; a question with more choices has no field to hold them.
	 */
	public String getOption1() {
		return option1;
	}
	public void setOption1(String option1) {
		this.option1 = option1;
	}
	public String getOption2() {
		return option2;
	}
	public void setOption2(String option2) {
		this.option2 = option2;
	}
	public String getOption3() {
		return option3;
	}
	public void setOption3(String option3) {
		this.option3 = option3;
	}
	public String getOption4() {
		return option4;
	}
	public void setOption4(String option4) {
		this.option4 = option4;
	}
	
	public int getKey() {
		return key;
	}
	public void setKey(int key) {
		this.key = key;
	}
	public String getExplanationText() {
		return explanationText;
	}
	public void setExplanationText(String explanationText) {
		this.explanationText = explanationText;
	}
	public String getExplanationAudio() {
		return explanationAudio;
	}
	public void setExplanationAudio(String explanationAudio) {
		this.explanationAudio = explanationAudio;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public String getComplexity() {
		return complexity;
	}
	public void setComplexity(String complexity) {
		this.complexity = complexity;
	}
	public int getClassId() {
		return classId;
	}
	public void setClassId(int classId) {
		this.classId = classId;
	}
	public int getCatId() {
		return catId;
	}
	public void setCatId(int catId) {
		this.catId = catId;
	}
	public int getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
}
