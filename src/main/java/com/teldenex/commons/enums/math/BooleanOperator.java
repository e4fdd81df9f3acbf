/*
 * Logical operators AND and OR, each holding a display name fetched once from the package Messages
 * bundle when the enum loads.
 */
package com.teldenex.commons.enums.math;

import com.teldenex.commons.Namable;

/**
 * Logical binary operator
 */
public enum BooleanOperator implements Namable {

	AND(Messages.getString("BooleanOperator.AND")),
	OR(Messages.getString("BooleanOperator.OR"))
	;

	private final String name;

	BooleanOperator(final String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
