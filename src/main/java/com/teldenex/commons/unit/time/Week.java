/*
 * Defines a week as seven days starting Monday at midnight, and backs TimeUnit.WEEK. It aligns
 * instants to that Monday and converts day, quarter-day and hour amounts into weeks. Weeks are
 * counted with Joda's Weeks class.
 */
package com.teldenex.commons.unit.time;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.UnsupportedConversionException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;
import org.joda.time.Weeks;
import org.joda.time.base.BaseDateTime;

class Week extends AbstractTimeUnit {

	@Override
	DateTime getStartOfPeriod(BaseDateTime date) {
		// Clears the time of day, then moves to Monday of the same ISO week, so Sunday at 15:00
		// goes back six days to Monday 00:00.
		MutableDateTime mdt = date.toMutableDateTime();
		mdt.setMillisOfDay(0);
		mdt.setDayOfWeek(DateTimeConstants.MONDAY);
		return mdt.toDateTime();
	}

	@Override
	long length() {
		return TimeUnit.DAY.length() * 7;
	}

	@Override
	protected void addPeriod(int factor, MutableDateTime dt) {
		dt.addWeeks(factor);
	}

	@Override
	double convert(double amount, TimeUnit tunit)
			throws UnsupportedConversionException {
		switch (tunit) {
		case WEEK:
			return amount;
		case DAY:
			return amount / 7;
		case QUARTER_DAY:
			return amount / 28;
		case HOUR:
			// Hours are first turned into days by DAY's own conversion and then divided by seven.
			return TimeUnit.DAY.convert(amount, tunit) / 7;
		default:
			throw new UnsupportedConversionException();

		}
	}

	@Override
	Range<Integer> getUnitCount(TimeUnit unit) {
		switch (unit) {
		case WEEK:
			return RangeFactory.createRange(1, 1);
		case DAY:
			return RangeFactory.createRange(7, 7);
		case QUARTER_DAY:
			return RangeFactory.createRange(28, 28);
		case HOUR:
			return RangeFactory.createRange(168, 168);
		default:
			throw new IllegalArgumentException("Parameter should be a lower unit");
		}
	}

	@Override
	boolean isPeriodDelimiter(DateTime date) {
		// A boundary must be a day boundary that falls on a Monday.
		if (!TimeUnit.DAY.isPeriodDelimiter(date))
			return false;
		if (date.getDayOfWeek() == DateTimeConstants.MONDAY)
			return true;
		return false;
	}

	@Override
	boolean isDurationConstant() {
		return true;
	}

	@Override
	int getPeriodCount(DateTime start, DateTime end) {
		// Counts whole weeks only, truncating: 13 days give 1, and the result is negative when end
		// comes before start.
		return Weeks.weeksBetween(start, end).getWeeks();
	}

	@Override
	TimeUnit[] getCompatibleUnits() {
		return new TimeUnit[] { TimeUnit.WEEK, TimeUnit.DAY, TimeUnit.QUARTER_DAY, TimeUnit.HOUR };
	}

	@Override
	int getCountIn(Interval interval) {
		return Weeks.weeksIn(interval).getWeeks();
	}
}
