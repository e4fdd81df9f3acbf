package com.teldenex.commons.enums;

/**
 * The types of scheduling rules
 */
public enum ScheduleRuleType {
	/** Absent from planning */
	ABSENCE,

	/** Present for planning */
	PRESENCE,

	/** Swap between two states */
	SWAP
}
