/*
 * Flat set of permission constants; no ordering or hierarchy between them is encoded in this enum.
 */
package com.teldenex.commons.enums.user;

public enum Privilege {
	USER_MANAGEMENT,			
	CREATE_PLAN,			
	DELETE_PLAN,
	CREATE_PROGRESS_SESSION,	
	DELETE_PROGRESS_SESSION,	
	ROOT,			
	DATA_ACCESS,
	MANAGE_SIMULATIONS,
	DELETE_SIMULATION,
	CREATE_SIMULATION,
	CREATE_PROJECT,
	DELETE_PROJECT,
	MANAGE_RESOURCES,
	VIEW_ALL_DATA
}
