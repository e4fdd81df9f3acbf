/*
 * Four task link kinds, each paired with a fixed identifier string that getDicId returns.
 */
package com.teldenex.commons.enums;

public enum TaskLink {

	START_TO_START("S3097"),

	START_TO_END("S3098"),

	END_TO_START("S3099"),

	END_TO_END("S3100");

	private TaskLink(String dicId) {
		this.dicId = dicId;
	}

	private final String dicId;

	public String getDicId() {
		return this.dicId;
	}

}
