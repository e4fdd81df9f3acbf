/*
 * Six resource priority criteria as plain constants with no attached data.
 */
package com.teldenex.commons.enums;

public enum ResourcePriority {
	FAVOUR,
	INCLUSION,
	USER,
	LEVELS,
	QUANTITY,
	NAME
}
