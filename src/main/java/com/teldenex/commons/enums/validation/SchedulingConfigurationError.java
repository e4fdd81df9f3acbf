/*
 * Validation errors for scheduling settings: missing tasks, resources, dates, priorities, mode or
 * unit, and invalid interval, project dates or dataset. Each constant stores only a message from
 * Messages.
 */
package com.teldenex.commons.enums.validation;

import com.teldenex.commons.enums.Level;

/**
 * Represents possible scheduling configuration errors.
 */
public enum SchedulingConfigurationError implements ErrorMessage {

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
	 * Package-private rather than private, so code in this package can read it directly.
	 */
	final String msg;

	SchedulingConfigurationError(final String msg) {
		this.msg = msg;
	}

	@Override
	public Level getLevel() {
		// Severity is not stored per constant: every error reports ERROR.
		return Level.ERROR;
	}

	@Override
	public String getMessage() {
		return this.msg;
	}

}
