/*
 * Validation results: NO_ERROR plus six task or resource conditions, without data.
 */
package com.teldenex.commons.enums;

public enum QuestionValidationError {
	NO_ERROR,
	TASK_IN_PROGRESS,
	TASK_OVER,
	TASK_NOT_PLANNED,
	RESOURCE_ALREADY_WORKING_ON_TASK,
	RESOURCE_NOT_WORKING_ON_TASK,
	TASK_NOT_PLANNED_THAT_DAY;
}
