/*
 * Spans one calendar day, from the midnight of the given date up to, but not including, the next
 * midnight.
 */
package com.teldenex.commons.unit.period;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public class Day extends AbstractTimeInterval
{
	public Day(final BaseDateTime date)
	{
		super(new Interval(new DateMidnight(date), new DateMidnight(date).plusDays(1)));
	}
}
