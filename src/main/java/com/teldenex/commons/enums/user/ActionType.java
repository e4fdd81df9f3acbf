/*
 * Categories that group user actions; each UserAction constant carries one.
 */
package com.teldenex.commons.enums.user;

public enum ActionType {
	DESCRIPTION,	
	TRANSFER,		
	SCHEDULING,	
	ACHIEVED,
	SIMULATION,
	PERMISSION
}
