package com.teldenex.commons.enums;

/**
 * The different types of predecessor/successor links which can be applied onto
 * two tasks.
 * 
 */
public enum TaskLink {
	/**
	 * getName() returns these labels, while Enum.name() still gives e.g. "END_TO_START".
	 */
	START_TO_START("Start-Start"),
	START_TO_END("Start-End"),
	END_TO_START("End-Start"),
	END_TO_END("End-End");

	private final String name;

	private TaskLink(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
}
