package com.teldenex.commons.enums;

/**
 * Define the status of the tasks Status is only defined by the task quantity
 * (real arrived to expected quantity)
 * 
 */
public enum TaskStatus {
	/** Indicates a complete realized task */
	COMPLETE,
	
	/** Incomplete realized task */
	INCOMPLETE,
	
	/** Task that was not scheduled */
	NOT_SCHEDULED,
	
	/** The task has been completed to the awaiting quantity */
	ACHIEVED




}
