package com.teldenex.commons.enums;

/**
 * Represent the kind of object of an allocation : a task or a resource
 * 
 */
public enum ObjectType {

	/** Represent a task entity */
	TASK,

	/** Represent a resource entity */
	RESOURCE

}
