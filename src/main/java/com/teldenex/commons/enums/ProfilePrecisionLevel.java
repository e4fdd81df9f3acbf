package com.teldenex.commons.enums;

/**
 * Precision level used in the project to handle several resource profile
 * combination
 */
public enum ProfilePrecisionLevel {
	/**
	 * ordinal() and compareTo follow declaration order, so inserting a constant shifts later
	 * ordinals.
	 */
	ROLES,
	SKILLS,
	LEVELS
}
