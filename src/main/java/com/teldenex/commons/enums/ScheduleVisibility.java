package com.teldenex.commons.enums;

/**
 * Specifies visibility of a scheduling in definition of rule inputs or
 * scheduling viewers.
 */
public enum ScheduleVisibility {

	/**
	 * Data of the task.
	 */
	TASK,

	/**
	 * Data of the resources.
	 */
	RESOURCES,

	/**
	 * All data available, including indicators.
	 */
	ALL

}
