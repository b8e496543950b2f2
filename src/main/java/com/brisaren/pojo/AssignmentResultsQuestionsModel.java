package com.brisaren.pojo;

import java.util.List;

/**
 * An assignment's questions and each student's result in it.
 */
public class AssignmentResultsQuestionsModel {
	private List<Result> results;
	private List<Questions> questions;

	public List<Result> getResults() {
		return results;
	}

	public List<Questions> getQuestions() {
		return questions;
	}

	/**
	 * One student's result; the count of correct answers comes as text.
	 */
	public static class Result {
		private Student student;
		private String correctAnswerCount;

		public Student getStudent() {
			return student;
		}

		public String getCorrectAnswerCount() {
			return correctAnswerCount;
		}
	}

	public static class Student {
		private String firstName;
		private String lastName;

		public String getFirstName() {
			return firstName;
		}

		public String getLastName() {
			return lastName;
		}
	}
}
