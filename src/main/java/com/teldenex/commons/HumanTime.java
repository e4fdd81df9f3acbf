package com.teldenex.commons;

import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.PeriodFormat;

/**
 * Prints a duration in words, to the millisecond.
 */
public class HumanTime
{
	private HumanTime()
	{
	}

	/**
	 * @param millis duration in milliseconds, days counted as 24 hours
	 * @return e.g. "1 day, 2 hours and 30 minutes"
	 */
	public static String exactly(long millis)
	{
		return PeriodFormat.getDefault().print(new Period(millis, PeriodType.dayTime(), ISOChronology.getInstanceUTC()));
	}
}
