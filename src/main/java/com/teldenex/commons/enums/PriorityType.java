package com.teldenex.commons.enums;

import com.teldenex.commons.Namable;

/**
 * @enumeration PriorityType
 * 
 *              <p>
 *              Defines several priority type to handle several priority cases
 */
public enum PriorityType implements Namable {

	/**
	 * Display names are fixed English strings, unlike IncomeType and SchedulingMode, which read
	 * theirs from the message bundle.
	 */
	IN_PROGRESS("In progress"),

	EARLIEST_START_DATE("Earliest start date"),

	MARGIN("Margin"),

	NAME("Name"),

	PROCESSING_TIME("Processing time"),

	USER("User priority");

	private PriorityType(String name) {
		this.name = name;
	}

	private final String name;

	public String getName() {
		return name;
	}
}
