/*
 * Hour time unit with a fixed length of 3,600,000 ms. Its period start is found by zeroing the
 * minutes, seconds and milliseconds of the instant, and periods are stepped with
 * MutableDateTime.addHours. Only HOUR is accepted as a finer unit, and conversion covers HOUR,
 * QUARTER_DAY, DAY and WEEK.
 */
package com.teldenex.commons.unit.time;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.UnsupportedConversionException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Hours;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;
import org.joda.time.base.BaseDateTime;

/**
 * An Hour lasts 1000 milliseconds * 60 seconds * 60 minutes, so 3600000
 * milliseconds.
 *
 */
class Hour extends AbstractTimeUnit {

  @Override
  DateTime getStartOfPeriod(final BaseDateTime date) {
    // Works on a mutable copy in the date's own zone, so 10:42:17.250 becomes 10:00:00.000 and the
    // hour and date are kept.
    final MutableDateTime mdt = date.toMutableDateTime();
    mdt.setMillisOfSecond(0);
    mdt.setSecondOfMinute(0);
    mdt.setMinuteOfHour(0);
    return mdt.toDateTime();
  }

  @Override
  long length() {
    return DateTimeConstants.MILLIS_PER_HOUR;
  }

  @Override
  protected void addPeriod(final int factor, final MutableDateTime dt) {
    // Negative factors step backwards, so a factor of -2 from 10:00 gives 08:00.
    dt.addHours(factor);
  }

  @Override
  double convert(final double amount, final TimeUnit unit) throws UnsupportedConversionException {
    // The factor is the number of hours in one of the given unit: convert(2, DAY) returns 48, and
    // convert(1, QUARTER_DAY) returns 6.
    switch(unit) {
    case HOUR:
      return amount;
    case QUARTER_DAY:
      return 6*amount;
    case DAY:
      return 24*amount;
    case WEEK:
      // Takes the week factor from TimeUnit.DAY, then multiplies that result by 24.
      return 24 * TimeUnit.DAY.convert(amount, unit);
    default:
      // MONTH, YEAR and any other unit are rejected with the generic message.
      throw new UnsupportedConversionException();
    }
  }

  @Override
  Range<Integer> getUnitCount(final TimeUnit finer) {
  	// An hour holds exactly one hour, so getMaxSubUnitCount with any unit other than HOUR throws
  	// here.
  	switch(finer) {
	  case HOUR:
	    return RangeFactory.createRange(1, 1);
	  default:
	    throw new IllegalArgumentException("Parameter should be a lower unit");
	  }
  }

  /**
   * If the date is an integer multiple of one hour, that's ok
   */
  @Override
  boolean isPeriodDelimiter(final DateTime date) {
    // getMillisOfDay counts from local midnight: 11:00 gives 39600000, a multiple of 3600000, so
    // true; 11:30 gives 41400000, so false.
    return (date.getMillisOfDay() % length() == 0);
  }
  
  @Override
  boolean isDurationConstant(){
  	return true;
  }
  
  @Override
  int getPeriodCount(final DateTime start, final DateTime end) {
    // Counts whole hours only, so 1h59m between the dates gives 1.
    return Hours.hoursBetween(start, end).getHours();
  }

  @Override
  TimeUnit[] getCompatibleUnits() {
    return new TimeUnit[] { TimeUnit.HOUR };
  }

  @Override
  int getCountIn(Interval interval) {
    return Hours.hoursIn(interval).getHours();
  }
}
