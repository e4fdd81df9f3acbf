package com.teldenex.commons.enums;

/**
 * Defines task priority types. Priority is used by scheduler to enhance some
 * task in the waiting list
 */
public enum TaskPriority {

	/**
	 * Priority specified by the user on project side
	 */
	USER,

	/**
	 * The task is already partially achieved
	 */
	PARTIALLY_ACHIEVED,

	/**
	 * Start date priority : the sonnest the start date, the more priority is
	 * important
	 */
	START_DATE,

	/**
	 * Relative margins of the tasks
	 */
	MARGINS,

	/**
	 * The bigger is the load, the more the importance is big
	 */
	LOAD,

	/**
	 * Arrange the tasks by name
	 */
	NAME
}
