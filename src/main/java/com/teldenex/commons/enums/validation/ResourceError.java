/*
 * Validation errors for resources, each carrying a fixed severity Level and a message text read
 * from Messages at load time.
 */
package com.teldenex.commons.enums.validation;

import com.teldenex.commons.enums.Level;

/**
 * Represents possible resource errors.
 */
public enum ResourceError implements ErrorMessage {

	NULL_QUANTITY(Level.WARNING, Messages.RESOURCE_QUANTITY),
	NO_SKILL(Level.ERROR, Messages.RESOURCE_SKILLS),
	INVALID_CONTRACT_DATES(Level.ERROR, Messages.RESOURCE_CONTRACT_DATES),
	NO_LEVEL(Level.ERROR, Messages.RESOURCE_SKILL_LEVEL);

	private final Level level;
	private final String message;

	/**
	 * Takes level before message, the reverse of RequirementError's constructor.
	 */
	ResourceError(final Level level, final String message) {
		this.level = level;
		this.message = message;
	}

	@Override
	public Level getLevel() {
		return this.level;
	}

	@Override
	public String getMessage() {
		return this.message;
	}

}
