package com.teldenex.commons.enums;

/**
 * @enumeration RecurrenceLimitType
 * 
 *              <p>
 *              Limitations used in resource recurrence
 */
public enum RecurrenceLimitType {

	/** No limit allowed */
	INTERVAL,

	/** The limit is in load */
	LOAD,

	/** The limit is in duration */
	DURATION,

	/** The limit is in occurrences number */
	OCCURRENCES

}
