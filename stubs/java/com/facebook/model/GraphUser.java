package com.facebook.model;

/** Stand-in for the Facebook SDK 3 GraphUser (sign-in service, not rebuilt): an id and a first name. */
public class GraphUser {
	private final String id;
	private final String firstName;

	public GraphUser(String id, String firstName) {
		this.id = id;
		this.firstName = firstName;
	}

	public String getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}
}
