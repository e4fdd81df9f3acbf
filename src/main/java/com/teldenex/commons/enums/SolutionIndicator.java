/*
 * Scheduling-solution indicators, each with a display name, a flag saying whether a larger value
 * is preferred, and the UnitType its values use. Names are looked up once, when the enum
 * initializes, through Messages.getString, so a missing key gives the key between exclamation
 * marks instead of an error.
 */
package com.teldenex.commons.enums;

import com.teldenex.commons.Namable;
import com.teldenex.commons.unit.UnitType;

public enum SolutionIndicator implements Namable {

	LOAD_ALLOCATED(Messages.getString("solution-indicator.load-allocated"), true, UnitType.LOAD),

	COMPLETED_TASKS(Messages.getString("solution-indicator.completed-tasks"), true, UnitType.COUNT),

	PLANNING_LENGTH(Messages.getString("solution-indicator.planning-length"), false, UnitType.DURATION),

	PROJECT_GOALS_ACHIEVED(Messages.getString("solution-indicator.project-goals-achieved"), true, UnitType.COUNT),

	TASK_GOALS_ACHIEVED(Messages.getString("solution-indicator.task-goals-achieved"), true, UnitType.COUNT),

	PROJECTS_GOALS_DELAY(Messages.getString("solution-indicator.projects-goals-delay"), false, UnitType.DURATION),

	PROJECTS_GOALS_EXTENDED_DELAY(Messages.getString("solution-indicator.projects-goals-delay-extended"), false, UnitType.DURATION),

	TASKS_GOALS_DELAY(Messages.getString("solution-indicator.tasks-goals-delay"), false, UnitType.DURATION),

	TASKS_GOALS_EXTENDED_DELAY(Messages.getString("solution-indicator.tasks-goals-delay-extended"), false, UnitType.DURATION)

	;

	private SolutionIndicator(String name, boolean biggerIsBetter, UnitType unitType) {
		this.name = name;
		this.biggerIsBetter = biggerIsBetter;
		this.unitType = unitType;
	}


	private final boolean biggerIsBetter;

	private final String name;

	private final UnitType unitType;


	/**
	 * Returns the biggerIsBetter field under another name. It is true for the LOAD and COUNT
	 * indicators and false for every DURATION one, such as the delays and planning length.
	 */
	public boolean isBiggerTheBetter() {
		return biggerIsBetter;
	}

	public String getName() {
		return this.name;
	}

	public UnitType getUnitType() {
		return unitType;
	}

}
