package com.teldenex.commons.enums;

import com.teldenex.commons.Namable;

/**
 * @enumeration IncomeType
 * <p>
 * Allows to manage incomes on a task
 */
public enum IncomeType implements Namable {
	/**
	 * Names are read from Messages when the enum initializes, so a missing bundle key yields the
	 * key wrapped in exclamation marks.
	 */
	RATIO(Messages.TASKINCOME_RATIO),
	FULL(Messages.TASKINCOME_FULL),
	START(Messages.TASKINCOME_START);

	private final String text;

	private IncomeType(String name) {
		this.text = name;
	}

	public String getName() {
		return text;
	}
}
