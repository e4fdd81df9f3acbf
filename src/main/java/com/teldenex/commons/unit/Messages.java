/*
 * Loads localized time-unit labels once at class initialization, falling back to "?" when no
 * bundle exists.
 */
package com.teldenex.commons.unit;

import java.util.ResourceBundle;

public abstract class Messages {
	private static ResourceBundle bundle = null;

	static {
		// Runs before the label constants because static initializers run in textual order; placed
		// after them, every label would be "?".
		try {
			bundle = ResourceBundle.getBundle("com/teldenex/commons/unit/messages");
		} catch (@SuppressWarnings("unused") Exception e) {
			// No translation file
		}
	}

	private static String getText(String key) {
		return bundle == null ? "?" : bundle.getString(key);
	}

	public static final String TIMEUNIT_YEAR = getText("timeunit.year");
	public static final String TIMEUNIT_MONTH = getText("timeunit.month");
	public static final String TIMEUNIT_WEEK = getText("timeunit.week");
	public static final String TIMEUNIT_QUARTERDAY = getText("timeunit.quarterday");
	public static final String TIMEUNIT_DAY = getText("timeunit.day");
	public static final String TIMEUNIT_HOUR = getText("timeunit.hour");

}
