package com.brisaren.pojo;

/**
 * The logged-in teacher's profile, as the login reply gives it and SessionManager keeps it.
 */
public class TeacherProfile {
	private String email;

	public String getEmail() {
		return email;
	}
}
