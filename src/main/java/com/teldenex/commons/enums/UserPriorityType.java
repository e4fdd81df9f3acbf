package com.teldenex.commons.enums;

/**
 * Restricts the scope from where a user priority should be taken into account
 */
public enum UserPriorityType {
	/** Scoped to a project */
	SCOPED,
	/** Absolute value without project scope */
	ABSOLUTE,
	/** Value inherited from a top-down recursive structure */
	INHERITED
}
