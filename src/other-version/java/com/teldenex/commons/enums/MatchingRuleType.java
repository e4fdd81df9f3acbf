package com.teldenex.commons.enums;

/**
 * Represents the type of a matching rule, defining the behavior to adopt when
 * the rules are applicable
 * 
 */
public enum MatchingRuleType {

	/** If one of the tasks match, the second can't be matched */
	INCLUDE,

	/** If one of the task match, the second will be excluded */
	EXCLUDE,

	/** If one of the tasks match, the second will imposed */
	IMPOSE,
}
