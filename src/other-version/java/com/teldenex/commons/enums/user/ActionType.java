package com.teldenex.commons.enums.user;

/**
 * Possible types of actions
 */
public enum ActionType {
	/**
	 * UserAction sorts its constants by these types; PROGRESS is the only ACHIEVED action.
	 */
	DESCRIPTION, TRANSFER, SCHEDULING, ACHIEVED, SIMULATION
}
