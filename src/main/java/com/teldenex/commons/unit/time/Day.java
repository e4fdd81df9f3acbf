package com.teldenex.commons.unit.time;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.UnsupportedConversionException;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;
import org.joda.time.base.BaseDateTime;

/**
 * A Day is a period of 24 hours. To represent it in milliseconds we convert the
 * hours a day is made of, using the conversion in {@link Hour}.
 */
class Day extends AbstractTimeUnit {

  @Override
  DateTime getStartOfPeriod(final BaseDateTime date) {
    final MutableDateTime mdt = date.toMutableDateTime();
    // Truncates to 00:00 in the date's own time zone.
    mdt.setMillisOfDay(0);
    return mdt.toDateTime();
  }

  @Override
  long length() {
    // Fixed at 86400000 ms. Because isDurationConstant is true, length(date) always returns this
    // value.
    return 24 * TimeUnit.HOUR.length();
  }

  @Override
  protected void addPeriod(final int factor, final MutableDateTime dt) {
    dt.addDays(factor);
  }

  @Override
  double convert(final double amount, final TimeUnit unit) throws UnsupportedConversionException {
    // amount is in the given unit and the result is in days, e.g. 48 hours give 2 and 2 weeks give
    // 14.
    switch(unit) {
    case DAY:
      return amount;
    case QUARTER_DAY:
      return amount / 4;
    case HOUR:
      return amount / 24;
    case WEEK:
      return amount * 7;
    default:
      throw new UnsupportedConversionException();
    }
  }

  @Override
  Range<Integer> getUnitCount(final TimeUnit finer) {
  	switch(finer) {
	  case HOUR:
	    return RangeFactory.createRange(24, 24);
	  case QUARTER_DAY:
	    return RangeFactory.createRange(4, 4);
	  case DAY:
	  	return RangeFactory.createRange(1, 1);
	  default:
	    throw new IllegalArgumentException("Parameter should be a lower unit");
	  }
  }

  /**
   * A day should be at the beginning of a day, if hours, minutes, seconds or
   * millis are different from 0 it is not a valid period delimiter.
   */
  @Override
  boolean isPeriodDelimiter(final DateTime date) {
    // Only exact midnight counts; 00:00:00.001 is not a delimiter.
    return (date.getMillisOfDay() == 0);
  }

  @Override
  boolean isDurationConstant(){
  	return true;
  }
  
  @Override
  int getPeriodCount(final DateTime start, final DateTime end) {
    // Whole days only; Monday 00:00 to Wednesday 12:00 gives 2.
    return Days.daysBetween(start, end).getDays();
  }

  @Override
  TimeUnit[] getCompatibleUnits() {
    return new TimeUnit[] { TimeUnit.DAY, TimeUnit.QUARTER_DAY, TimeUnit.HOUR };
  }

  @Override
  int getCountIn(Interval interval) {
    return Days.daysIn(interval).getDays();
  }
}
