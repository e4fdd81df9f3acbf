package com.teldenex.commons.enums;

/**
 * Describes what is involved in a match Defines the origin of the match, as
 * opposed of being exclusive or inclusive
 * 
 */
public enum AllocationNature {
	/** The match has been caused by a task */
	TASK,

	/** The match has been caused by a resource */
	RESOURCE
}
