/*
 * User actions, each tagged with the ActionType grouping it; several actions can share a type, and
 * PROGRESS is the only ACHIEVED one.
 */
package com.teldenex.commons.enums.user;

/**
 * Possible different user actions, each with its type
 */
public enum UserAction {

	MODIFICATION(ActionType.DESCRIPTION),
	DELETION(ActionType.DESCRIPTION),
	UPDATE(ActionType.TRANSFER),
	COMMIT(ActionType.TRANSFER),
	SCHEDULE(ActionType.SCHEDULING),
	OVER_ALLOCATION(ActionType.SCHEDULING),
	SAVE_SIMULATION(ActionType.SIMULATION),
	MASTER_SIMULATION_UPDATED(ActionType.SIMULATION),
	PROGRESS(ActionType.ACHIEVED);

	private final ActionType type;

	private UserAction(final ActionType type) {
		this.type = type;
	}

	/**
	 * Returns the grouping given in the constant's declaration.
	 */
	public ActionType getType() {
		return this.type;
	}
}
