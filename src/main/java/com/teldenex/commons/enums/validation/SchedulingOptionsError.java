/*
 * Same set of scheduling-setting errors as SchedulingConfigurationError, with identical constant
 * names and the same message constants, so each matching pair reports the same text.
 */
package com.teldenex.commons.enums.validation;

import com.teldenex.commons.enums.Level;

/**
 * Represents possible SchedulingOptions errors.
 */
public enum SchedulingOptionsError implements ErrorMessage {

	MISSING_TASKS(Messages.SCHEDULINGOPTIONS_MISSING_TASKS),
	MISSING_RESOURCES(Messages.SCHEDULINGOPTIONS_MISSING_RESOURCES),
	MISSING_END_DATE(Messages.SCHEDULINGOPTIONS_MISSING_ENDDATE),
	MISSING_START_DATE(Messages.SCHEDULINGOPTIONS_MISSING_STARTDATE),
	MISSING_PRIORITIES(Messages.SCHEDULINGOPTIONS_MISSING_PRIORITIES),
	MISSING_MODE(Messages.SCHEDULINGOPTIONS_MISSING_MODE),
	MISSING_UNIT(Messages.SCHEDULINGOPTIONS_MISSING_UNIT),
	INVALID_INTERVAL(Messages.SCHEDULINGOPTIONS_INVALID_INTERVAL),
	INVALID_PROJECTDATES(Messages.SCHEDULINGOPTIONS_INVALID_PROJECTDATES),
	INVALID_DATASET(Messages.SCHEDULINGOPTIONS_INVALID_DATASET);

	/**
	 * Package-private, so it is readable without getMessage inside this package.
	 */
	final String msg;

	SchedulingOptionsError(final String msg) {
		this.msg = msg;
	}

	@Override
	public Level getLevel() {
		// Severity is fixed here rather than per constant, so every constant reports ERROR.
		return Level.ERROR;
	}

	@Override
	public String getMessage() {
		return this.msg;
	}

}
