/*
 * Scheduling modes exposed as Namable, each named by a localized label from Messages; BASE and
 * RESET_CAPACITY have an empty name. getName returns this label, not the constant's Enum name().
 */
package com.teldenex.commons.enums;

import com.teldenex.commons.Namable;

public enum SchedulingMode implements Namable {
	EARLY_START(Messages.SCHEDULINGMODE_EARLY_START),
	LATE_END(Messages.SCHEDULINGMODE_LATEEND),
	MIN_RESOURCES(Messages.SCHEDULINGMODE_MINRESOURCES),
	INFINITE_CAPACITY(Messages.SCHEDULINGMODE_INFINITECAPACITY),
	BASE(""),
	RESET_CAPACITY("");
	
	public final String name;
	
	private SchedulingMode(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
