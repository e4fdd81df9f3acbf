package com.teldenex.commons.unit.time;

import com.teldenex.commons.Namable;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;
import org.joda.time.base.BaseDateTime;

/**
 * Operations to align, step through and count instants in periods of one unit or of several.
 */
public interface TimePeriod extends Namable {

	public abstract long convertInMilliseconds(int number);

	public abstract List<Interval> getIntervals(DateTime date, DateTime end);

	public abstract List<Interval> getIntervals(Interval interval);

	/**
	 * Returns the length of this unit.
	 */
	public long length();
	
	public long length(BaseDateTime date);
	
	public long length(double factor);

	/**
	 * Increments this instant of one unit.
	 * 
	 * @param mdt
	 *            this instant
	 */
	public void increment(MutableDateTime mdt);

	/**
	 * Increments this instant of one unit.
	 * 
	 * @param mdt
	 *            this instant
	 */
	public DateTime increment(DateTime mdt);

	/**
	 * Returns a new instant factor periods away. RealPeriod passes a negative factor to step
	 * backward.
	 */
	public DateTime increment(int factor, DateTime mdt);
	
	/**
	 * Increments this instant for the specified factor
	 */
	public void increment(int factor, MutableDateTime mdt);

	/**
	 * Returns the first instant of the period containing dt.
	 */
	public DateTime getStartOfPeriod(DateTime dt);

	public DateTime getEndOfPeriod(DateTime dt);

	public boolean isPeriodDelimiter(DateTime date);

	public long getMinIntervalDuration(Interval interval);

	public Interval getUnitInterval(Interval interval);

	public int getPeriodCount(DateTime start, DateTime end);

	/**
	 * Counts whole periods only; getPreciseCountIn keeps the fraction.
	 */
	public int getCountIn(Interval interval);

	public double getPreciseCountIn(Interval interval);

	public boolean isDurationConstant();

}
