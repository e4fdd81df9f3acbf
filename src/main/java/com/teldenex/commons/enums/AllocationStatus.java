package com.teldenex.commons.enums;

/**
 * @enumeration AllocationStatus
 * 
 *              <p>
 *              Particularities states of the allocation
 */
public enum AllocationStatus {

	/**
	 * Allocation has been set. Usually there is quantity.
	 */
	ACHIEVED,

	/**
	 * Allocation is complete and over. Can only be caused by re planning
	 * process.
	 */
	COMPLETE,

	/**
	 * The allocation remains incomplete :
	 * <ul>
	 * <li>There wasn't enough time</li>
	 * <li>Resource is available because of project scope</li>
	 * <li>Task planned time is too short</li>
	 * </ul>
	 */
	INCOMPLETE,

	/**
	 * The allocation couldn't be incomplete due to a lack of a resource in
	 * recurrence
	 */
	BROKEN_LACK_RESOURCES,

	/**
	 * The allocation couldn't be allocated because the predecessor task is not
	 * has not been over by the end date expected. It can be used by re-planning
	 * mechanism
	 */
	BROKEN_UNCOMPLETE_PREDECESSOR,

	/**
	 * In case of the task has no resource given
	 */
	NO_REQUIREMENTS,

	/**
	 * If an error occurs
	 */
	ERROR
}
