package com.teldenex.commons.enums;

/**
 * Constants compare by declaration order, so reordering changes their ordinal() values.
 */
public enum SchedulingStatus {
	/** Not scheduled */
	UNSCHEDULED,
	/** Scheduling was successful */
	SUCCESS,
	/** Success of the scheduling is complicated */
	MARGIN_ERROR,

	/** Status of the scheduling is unknown */
	UNKNOWN
}
