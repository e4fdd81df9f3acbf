package com.teldenex.commons.unit.time;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnsupportedConversionException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;
import org.joda.time.base.BaseDateTime;

/**
 * Represent any time unit.
 * <p>
 * This class enable to convert from any time unit to milliseconds.</br> It is
 * designed to be simple, easy to understand and quite complete.
 */
abstract class AbstractTimeUnit {

  /**
   * Write the startDate of the next period into the parameter.
   */
  protected abstract void addPeriod(int factor, final MutableDateTime dt);

  /**
   * Return the startDate of the period the given date belongs to.
   */
  abstract DateTime getStartOfPeriod(final BaseDateTime date);

  /**
   * Return the interval in term of lower units that delimits a
   * date in this unit.</br>
   * For example: a day unit can be refined by 24 hours, 1440 minutes or 86400
   * seconds.
   * 
   * @param finer
   *          The sub unit.
   */
  abstract Range<Integer> getUnitCount(final TimeUnit finer);

  /**
   * Write the startDate of the next period into the parameter.
   */
  protected void addPeriod(final MutableDateTime dt) {
    addPeriod(1, dt);
  }

  /**
   * Return the startDate of the next period.
   */
  protected DateTime addPeriod(final DateTime dt) {
    return addPeriod(1, dt);
  }

  /**
   * Return the date = to the nth number time it has been incremented.
   * 
   * @param factor
   *          The number of times it will be incremented. Can be negative.
   */
  protected DateTime addPeriod(int factor, final DateTime dt) {
    // Works on a copy so the caller's DateTime is unchanged, since subclasses only shift a
    // MutableDateTime in place.
    final MutableDateTime mdt = new MutableDateTime(dt);
    addPeriod(factor, mdt);
    return mdt.toDateTime();
  }

  /**
   * Return the end of the period the given date belongs to, or the date itself
   * when it is the start of a period.
   * 
   * @param date
   *          The given date.
   */
  @SuppressWarnings("boxing")
  protected DateTime getEndOfPeriod(final BaseDateTime date) {
    final DateTime start = getStartOfPeriod(date);

    // A date already on a period boundary is its own end, so a range ending exactly there gains no
    // extra period.
    if (start.equals(date)) {
      return date.toDateTime();
    }
    final MutableDateTime mdt = start.toMutableDateTime();
    addPeriod(mdt);
    return mdt.toDateTime();
  }

  /**
   * Return a list of intervals the given period is composed of.
   */
  List<Interval> getIntervals(final DateTime date, final DateTime end) {
    // Widens both ends to period boundaries. For hours from 10:30 to 12:15 this gives 10:00-11:00,
    // 11:00-12:00 and 12:00-13:00. An end before the start gives an empty list.
    MutableDateTime s = getStartOfPeriod(date).toMutableDateTime();
    final DateTime e = getEndOfPeriod(end);
    MutableDateTime nxt = null;
    final List<Interval> intervals = new LinkedList<>();
    while (s.isBefore(e)) {
    	// nxt must be a separate object, because addPeriod mutates it while s still marks the
    	// interval start.
    	nxt = s.copy();
    	addPeriod(nxt);
    	intervals.add(new Interval(s, nxt));
    	s = nxt.copy();
    }
    return intervals;
  }

  /**
   * @return The number of milliseconds the unit represent.
   */
  abstract long length();
  
  /**
   * @param date The date whose period is measured.
   * @return The number of milliseconds of the period the date belongs to.
   */
  long length(final BaseDateTime date) {
  	// Constant units skip the calendar lookup. Variable ones measure the actual period, e.g. 29
  	// days for February in a leap year.
  	if(isDurationConstant()){
  		return length();
  	}
    final DateTime dt = getStartOfPeriod(date);
    return new Interval(dt, addPeriod(dt)).toDurationMillis();
  }
  
  /**
   * @param factor
   *          Decimal number of units that should be added.
   * @return The number of milliseconds the unit represent.
   */
  long length(final double factor) {
    // Truncates toward zero: 1.5 hours gives 5400000 ms. This fails for units whose length()
    // throws.
    return (long) (length() * factor);
  }

  /**
   * @param number
   *          The number of unit to multiply with the unit size.
   * @return The number of milliseconds corresponding to the given number of
   *         units.
   */
  long convertInMilliseconds(int number) {
    // The int is widened to long before multiplying, e.g. 3 days give 259200000 ms.
    return number * length();
  }

  /**
   * Convert a given number in any time unit.
   * 
   * @param amount
   *          The given number in this time unit.
   * @param unit
   *          The unit we wish to convert into.
   * @return The converted number.
   * @throws UnsupportedConversionException
   */
  abstract double convert(final double amount, final TimeUnit unit)
      throws UnsupportedConversionException;

  /**
   * Inform whether a date touches two period i.e. the date is the end of a
   * period. In this case the date has no "reality" and it cannot be considered
   * part of a period. For instance, for Hours a period can be 11:00 to 12:00
   * and not 11:00 to 13:00.
   * 
   * @param date
   *          The date to check
   * @return true if the date is the delimiter of a period. (When the date
   *         touches two periods)
   */
  abstract boolean isPeriodDelimiter(final DateTime date);

  /**
   * Whether the length of a period is constant. If the period is constant, the
   * method length() can be called without any parameter.
   */
  abstract boolean isDurationConstant();
  
  /**
   * @param number
   *          The number of units.
   * @param finer
   *          The finer unit.
   * @return The maximum number of sub-unit contained in the unit.
   */
  int getMaxSubUnitCount(final int number, final TimeUnit finer) {
    // Uses the upper bound of the range, e.g. 2 months in hours gives 2 * 744 = 1488.
    return number * getUnitCount(finer).to().intValue();
  }

  /**
   * @param start
   *          The start date.
   * @param end
   *          The end date which can be at midnight, 01:00:00 or other periodic
   *          time.
   * @return The amount of time units enclosed comprised in.
   */
  abstract int getPeriodCount(DateTime start, DateTime end);

  /** Return the intermediate units that can be compared with this unit */
  abstract TimeUnit[] getCompatibleUnits();

  /** Return the number of period in given interval */
  abstract int getCountIn(Interval interval);

  /** Return the exact number of period in given interval */
  double getPreciseCountIn(Interval interval) {
    if (isDurationConstant()) {
      // Fractional count, e.g. 90 minutes give 1.5 hours.
      return (double) interval.toDurationMillis() / length();
    } else {
      throw new UnsupportedOperationException("Not yet implemented");
    }
  }
  
  List<Interval> getIntervals(final Interval interval, final Slicer slicer) {
  	final List<Interval> list = new ArrayList<>();

  	// Each covering period is sliced separately, so slices follow that period's own length.
  	for(final Interval itv:getIntervals(interval.getStart(), interval.getEnd())){
  		list.addAll(getIntervals(itv.getStart(), slicer));
  	}
  	return list;
  }
  
  private List<Interval> getIntervals(final DateTime start, final Slicer slicer) {
    // Measured once per period, so slices of a month scale with that month's actual length.
    final long periodDuration = length(start);
    final List<Interval> list = new ArrayList<>();

    for(final Range<Integer> range:slicer.getAllRanges()){
    		final DateTime s = getDate(start, range.from(), slicer.getSlicesCount(), periodDuration);
    		// to() + 1 makes a slice end where the next index starts, so to() is inclusive. With 4
    		// slices over a day, range 1..2 gives 06:00 to 18:00.
    		final DateTime e = getDate(start, range.to() + 1, slicer.getSlicesCount(), periodDuration);
    		list.add(new Interval(s, e));
    }
    return list;
  }
  
  private DateTime getDate(final DateTime origin, final double nb, final double tot, final double length) {
    // Offset is the fraction nb/tot of the period, truncated to whole milliseconds. Doubles avoid
    // integer division.
    final long offset = (long) (length*(nb/tot));
    return new DateTime(origin.getMillis()+offset);
  }
  
  Range<Long> getLengthRange(){
  	final Range<Integer> range = getUnitCount(TimeUnit.DAY);
  	final long day = TimeUnit.DAY.length();
	  // Bounds in milliseconds from the day counts, e.g. 28 to 31 days for a month. Hour throws
	  // IllegalArgumentException here because it rejects DAY.
	  return RangeFactory.createRange(day*range.from(), day*range.to());
  }
}
