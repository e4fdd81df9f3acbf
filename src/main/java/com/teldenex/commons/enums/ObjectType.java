/*
 * Kinds of object: task, resource, task allocation, allocation block, or unknown.
 */
package com.teldenex.commons.enums;

public enum ObjectType {
	TASK,
	RESOURCE,
	TASKALLOCATION,
	ALLOCATIONBLOCK,
	UNKNOWN
}
