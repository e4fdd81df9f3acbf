package com.teldenex.commons.enums.user;

/**
 * Types of privileges for a user
 */
public enum Privilege {
	/**
	 * These are independent flags with no order, unlike Rights, which ranks its constants.
	 */
	USER_MANAGEMENT,
	CREATE_PLAN,
	DELETE_PLAN,
	CREATE_PROGRESS_SESSION,
	DELETE_PROGRESS_SESSION,
	ROOT,
	DATA_ACCESS,
	MANAGE_SIMULATIONS,
	CREATE_PROJECT,
	DELETE_PROJECT,
	MANAGE_RESOURCES
}
