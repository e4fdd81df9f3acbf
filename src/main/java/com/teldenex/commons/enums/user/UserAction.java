package com.teldenex.commons.enums.user;

/**
 * Lists user actions, each tied at construction to one ActionType so callers can group actions
 * through getType(); several actions share a category, while ACHIEVED and PERMISSION each have
 * only one action.
 */
public enum UserAction {
	MODIFICATION			(ActionType.DESCRIPTION),
	DELETION				(ActionType.DESCRIPTION),
	UPDATE					(ActionType.TRANSFER),
	COMMIT					(ActionType.TRANSFER),
	SCHEDULE				(ActionType.SCHEDULING),
	OVER_ALLOCATION			(ActionType.SCHEDULING),
	SAVE_SIMULATION			(ActionType.SIMULATION),
	MASTER_SIMULATION_UPDATED(ActionType.SIMULATION),
	UPDATE_SIMULATION		(ActionType.SIMULATION),
	COMMIT_SIMULATION		(ActionType.SIMULATION),
	PROGRESS				(ActionType.ACHIEVED),
	UPDATE_PERMISSION		(ActionType.PERMISSION);

	private final ActionType type;
	
	private UserAction(ActionType type) {
		this.type = type;
	}

	public ActionType getType() {
		return type;
	}

}
