package com.teldenex.commons.unit.time;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.UnsupportedConversionException;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Months;
import org.joda.time.MutableDateTime;
import org.joda.time.base.BaseDateTime;

/**
 * A month is a period of 28, 29, 30 or 31 days. As there is no "common"
 * conversion factor, the length() method will fail.
 */

class Month extends AbstractTimeUnit {

  @Override
  protected void addPeriod(int factor, final MutableDateTime dt) {
    // Joda clamps to the last valid day, so Jan 31 plus one month gives Feb 28 or 29.
    dt.addMonths(factor);

  }

  @Override
  DateTime getStartOfPeriod(final BaseDateTime date) {
    final MutableDateTime mdt = date.toMutableDateTime();
    // Midnight of the first day of the month, in the date's zone.
    mdt.setMillisOfDay(0);
    mdt.setDayOfMonth(1);
    return mdt.toDateTime();
  }

  @Override
  long length() {
    // Month length varies, so callers need length(date). length(double), convertInMilliseconds and
    // getPreciseCountIn fail for months.
    throw new UnsupportedOperationException("Monthes have variable lengths");
  }

  @Override
  double convert(final double amount, final TimeUnit unit) throws UnsupportedConversionException {
    // Only years convert: amount in years gives months, e.g. 2 years give 24.
    switch(unit) {
    case YEAR:
      return 12 * amount;
    default:
      throw new UnsupportedConversionException();
    }
  }

  /**
   * An end of month is a delimiter only if the end happens at midnight of the
   * first day of a month.
   */
  @Override
  boolean isPeriodDelimiter(final DateTime date) {
    if (date.getMillisOfDay() > 0) {
      return false;
    }
    // A delimiter only at 00:00 on day 1.
    return date.getDayOfMonth() <= 1;
  }

	@Override
  Range<Integer> getUnitCount(final TimeUnit finer) {
	  switch (finer) {
	  case HOUR:
	    return RangeFactory.createRange(24 * 28, 24 * 31);
	  case QUARTER_DAY:
	    return RangeFactory.createRange(4 * 28, 4 * 31);
	  case DAY:
	    return RangeFactory.createRange(28, 31);
	  case WEEK:
		  // 28 days are exactly 4 weeks, while 31 days reach into a fifth.
		  return RangeFactory.createRange(4, 5);
	  case MONTH:
			return RangeFactory.createRange(1, 1);
	  default:
	    throw new IllegalArgumentException("Parameter should be a lower unit");
	  }
  }

	@Override
  boolean isDurationConstant() {
	  return false;
  }

	/**
	 * Comprises the couple start-end, so date = starting day of the month
	 * Shortest = 28D | Longest = 31D   
	 */
	@Override
  int getPeriodCount(final DateTime start, final DateTime end) {
	  // Whole months only; Jan 15 to Feb 14 gives 0.
	  return Months.monthsBetween(start, end).getMonths();
  }

	@Override
  TimeUnit[] getCompatibleUnits() {
	  return new TimeUnit[] { TimeUnit.MONTH, TimeUnit.DAY, TimeUnit.QUARTER_DAY, TimeUnit.HOUR};
  }

	@Override
  int getCountIn(Interval interval) {
		return Months.monthsIn(interval).getMonths();
	}
}
