/*
 * Holds a Joda interval and answers the TimeInterval start and end by reading it; subclasses only
 * choose which interval they pass to the constructor.
 */
package com.teldenex.commons.unit.period;

import org.joda.time.DateTime;
import org.joda.time.Interval;

abstract class AbstractTimeInterval implements TimeInterval
{
	private final Interval interval;

	protected AbstractTimeInterval(final Interval itv)
	{
		interval = itv;
	}

	@Override
	public DateTime getEnd()
	{
		return interval.getEnd();
	}

	@Override
	public DateTime getStart()
	{
		return interval.getStart();
	}

	public Interval getInterval()
	{
		return interval;
	}
}
