package com.teldenex.commons.enums;

import com.teldenex.commons.Namable;

/**
 * All available schedulers.
 */
public enum SchedulingMode implements Namable {

	/**
	 * Mode tending to maximize the early start.
	 */
	EARLY_START(Messages.SCHEDULINGMODE_EARLY_START),

	/**
	 * Mode tend to minimizing the project end date. Example : taking ressources
	 * between tasks with low margins than ressources in tasks with much margins
	 * from end date.
	 */
	LATE_END(Messages.SCHEDULINGMODE_LATEEND),

	/**
	 * Minimize the complexity in profiles to achieve maximum early start,
	 * 
	 */
	MIN_RESOURCES(Messages.SCHEDULINGMODE_MINRESOURCES),

	/**
	 * Consider that there is no capacity limitations.
	 */
	INFINITE_CAPACITY(Messages.SCHEDULINGMODE_INFINITECAPACITY),

	/** No unique mode selected. */
	BASE("");


	/**
	 * BASE passes an empty name, so getName returns an empty string for it rather than bundle
	 * text.
	 */
	private SchedulingMode(String n) {
		this.name = n;
	}

	/**
	 * The field is public and final, so callers can read it directly as well as through getName.
	 */
	public final String name;

	public String getName() {
		return name;
	}
}
