/*
 * Reads a period as the start and end instants it spans.
 */
package com.teldenex.commons.unit.period;

import org.joda.time.DateTime;

public interface TimeInterval
{
	public DateTime getStart();

	public DateTime getEnd();
}
