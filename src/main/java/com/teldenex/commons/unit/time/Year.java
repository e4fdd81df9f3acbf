/*
 * Models the calendar year as a time unit on Joda-Time dates. It moves a mutable date by whole
 * years and snaps any date to midnight on January 1. Because a year's length varies, it has no
 * fixed millisecond length and reports the number of each smaller unit as a minimum-to-maximum
 * range. Year counts come from Joda's whole-year arithmetic, either between two dates or within an
 * interval.
 */
package com.teldenex.commons.unit.time;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.UnsupportedConversionException;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;
import org.joda.time.Years;
import org.joda.time.base.BaseDateTime;

class Year extends AbstractTimeUnit {

  @Override
  protected void addPeriod(final int periodCount, final MutableDateTime dateTime) {
    dateTime.addYears(periodCount);
  }

  @Override
  DateTime getStartOfPeriod(final BaseDateTime date) {
    // Only the year of the input is kept, and the Joda constructor applies the default time zone,
    // so 2023-07-15T18:30 becomes 2023-01-01T00:00.
    return new DateTime(date.getYear(),1,1,0,0,0,0);
  }

  @Override
  long length() {
    throw new UnsupportedOperationException("Years have variable lengths");
  }

  @Override
  double convert(final double amount, final TimeUnit toUnit) throws UnsupportedConversionException {
    // Only MONTH is handled, as a division by 12: 24.0 gives 2.0; any other target falls through
    // to the exception.
    switch(toUnit) {
      case MONTH:
        return amount / 12.0;
    }
    throw new UnsupportedConversionException();
  }
  
  @Override
  boolean isPeriodDelimiter(final DateTime date) {
    // A date delimits a year only if it already delimits a month by MONTH's own rule and also
    // falls in January.
    boolean start = TimeUnit.MONTH.isPeriodDelimiter(date);
    if(!start) {
      return false;
    }
    if(date.getMonthOfYear() == 1) {
      return true;
    }
    return false;
  }

  @Override
  Range<Integer> getUnitCount(final TimeUnit unit) {
    switch(unit) {
      case YEAR:
        return RangeFactory.createRange(1,1);
      case MONTH:
        return RangeFactory.createRange(12,12);
      case WEEK:
        // Each range is minimum to maximum: 52 to 53 weeks, 365 to 366 days, 1460 to 1464 quarter
        // days, 8760 to 8784 hours.
        return RangeFactory.createRange(52,53);
      case DAY:
        return RangeFactory.createRange(365,366);
      case QUARTER_DAY:
        return RangeFactory.createRange(365*4,366*4);
      case HOUR:
        return RangeFactory.createRange(365*24,366*24);
      default:
        throw new IllegalArgumentException("Parameter should be a lower unit");
    }
  }

  @Override
  boolean isDurationConstant() {
    return false;
  }

  @Override
  int getPeriodCount(final DateTime start, final DateTime end) {
    // Joda counts only whole years, so 2020-03-01 to 2021-02-28 gives 0.
    return Years.yearsBetween(start, end).getYears();
  }

  @Override
  TimeUnit[] getCompatibleUnits() {
    // A new array is built on each call, so callers may change it without affecting later calls.
    return new TimeUnit[] {
      TimeUnit.YEAR,
      TimeUnit.MONTH,
      TimeUnit.DAY,
      TimeUnit.QUARTER_DAY,
      TimeUnit.HOUR,
    };
  }
  
  @Override
  int getCountIn(final Interval interval) {
    return Years.yearsIn(interval).getYears();
  }
}
