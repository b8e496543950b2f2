/*
 * Gson fills this from the reply. Only ebooks has a getter. status and baseUrl are read only by
 * toString.
 */
package com.brisaren.pojo;

import java.util.ArrayList;

/**
 * The whole getAllBooks reply, as Gson maps it.
 */
public class EBookResponse {
	private String status;
	private String baseUrl;
	private ArrayList<TeacherEbook> ebooks;

	public ArrayList<TeacherEbook> getEbooks() {
		return ebooks;
	}

	@Override
	public String toString() {
		// Shows the number of books rather than the books themselves, and shows 0 when the reply
		// had no ebooks array.
		return "EBookResponse{status=" + status + ", baseUrl=" + baseUrl + ", ebooks=" + (ebooks != null ? ebooks.size() : 0) + "}";
	}
}
