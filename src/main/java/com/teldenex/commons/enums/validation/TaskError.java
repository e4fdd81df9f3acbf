/*
 * Validation errors for tasks: no requirements, or an invalid duration, minimum duration or
 * maximum duration; each stores a Level and a message from Messages, and all four pass ERROR.
 */
package com.teldenex.commons.enums.validation;

import com.teldenex.commons.enums.Level;

/**
 * Represents possible task errors.
 */
public enum TaskError implements ErrorMessage {

	NO_REQUIREMENTS(Level.ERROR,Messages.TASK_NOREQUIREMENTS),
	INVALID_DURATION(Level.ERROR, Messages.TASK_INVALID_DURATION),
	INVALID_MINDURATION(Level.ERROR, Messages.TASK_INVALID_MINDURATION),
	INVALID_MAXDURATION(Level.ERROR, Messages.TASK_INVALID_MAXDURATION);
	
	private final Level level;
	private final String message;
	
	TaskError(final Level level, final String message) {
		this.level = level;
		this.message = message;
	}

	@Override
	public Level getLevel() {
		return this.level;
	}
	
	@Override
	public String getMessage() {
		return message;
	}

}
