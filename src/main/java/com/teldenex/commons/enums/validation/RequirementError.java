/*
 * Validation errors for requirements, each pairing a message text from Messages with a severity
 * Level; the constructor takes the message first, then the level, the reverse of ResourceError and
 * TaskError.
 */
package com.teldenex.commons.enums.validation;

import com.teldenex.commons.enums.Level;

public enum RequirementError implements ErrorMessage {

	INVALID_RESOURCES_MAX(Messages.REQUIREMENT_RESOURCE_ZERO, Level.FATAL),
	NO_MATCHING_RESOURCE(Messages.REQUIREMENT_RESOURCE_MATCHING, Level.WARNING),
	INSUFFICIENT_RESOURCE_QUANTITY(Messages.REQUIREMENT_INSUFFICIENT_QUANTITIES, Level.WARNING),
	NO_LEVEL(Messages.REQUIREMENT_SKILL_LEVEL, Level.ERROR);
	
	private final String message;
	private final Level level;
	
	RequirementError(final String message, final Level level) {
		this.message=message;
		this.level=level;
	}
	
	@Override
	public Level getLevel() {
		return level;
	}

	@Override
	public String getMessage() {
		return message;
	}

}
