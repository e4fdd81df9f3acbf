/*
 * Models a six-hour unit that splits each day into four slots starting at 00:00, 06:00, 12:00 and
 * 18:00, and backs TimeUnit.QUARTER_DAY. It converts week, day and hour amounts into quarter days
 * and aligns instants to slot starts. It counts slots between two instants by taking whole days
 * from Day and adding the partial stretches at each end.
 */
package com.teldenex.commons.unit.time;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.UnsupportedConversionException;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;
import org.joda.time.base.BaseDateTime;

class QuarterDay extends AbstractTimeUnit {

	@Override
	protected void addPeriod(int factor, MutableDateTime dt) {
		dt.addHours(factor * 6);
	}

	@Override
	double convert(double amount, TimeUnit unit)
			throws UnsupportedConversionException {
		// Amounts given in the other unit become quarter days: 1 week gives 28, 1 day gives 4 and
		// 12 hours give 2.
		switch (unit) {
		case WEEK:
			return amount * 28;
		case DAY:
			return amount * 4;
		case QUARTER_DAY:
			return amount;
		case HOUR:
			return amount / 6;
		default:
			throw new UnsupportedConversionException();

		}

	}

	@Override
	TimeUnit[] getCompatibleUnits() {
		return new TimeUnit[] { TimeUnit.QUARTER_DAY, TimeUnit.HOUR };
	}

	@Override
	int getCountIn(Interval interval) {
		return getPeriodCount(interval.getStart(), interval.getEnd());
	}

	@Override
	int getPeriodCount(DateTime start, DateTime end) {
		Day day = new Day();
		DateTime sd = day.getEndOfPeriod(start);
		// sd..ed = full days
		DateTime ed = day.getStartOfPeriod(end);
		// full days are always composed of 4 quarter days
		int count = day.getPeriodCount(sd, ed) * 4;
		// The leading stretch from start to sd is divided by the fixed six-hour length using
		// integer division, so a partial slot is dropped: 21 hours adds 3.
		long ms = sd.getMillis() - start.getMillis();
		count += ms / length();
		ms = end.getMillis() - ed.getMillis();
		count += ms / length();
		return count;
	}

	@Override
	DateTime getStartOfPeriod(BaseDateTime date) {
		// Floors the hour to a multiple of six, so 14:37 becomes 12:00; the result comes from the
		// field constructor, which uses the default zone rather than the input's zone.
		int hours = (date.getHourOfDay() / 6) * 6;
		return new DateTime(date.getYear(), date.getMonthOfYear(), date
				.getDayOfMonth(), hours, 0, 0, 0);
	}

	@Override
	Range<Integer> getUnitCount(TimeUnit unit) {
		switch (unit) {
		case QUARTER_DAY:
			return RangeFactory.createRange(1, 1);
		case HOUR:
			return RangeFactory.createRange(6, 6);
		default:
			throw new IllegalArgumentException("Parameter should be a lower unit");
		}
	}

	@Override
	boolean isDurationConstant() {
		return true;
	}
	@Override
	boolean isPeriodDelimiter(DateTime date) {
		if (date.getMinuteOfHour() != 0)
			return false;
		if (date.getSecondOfMinute() != 0)
			return false;
		if (date.getMillisOfSecond() != 0)
			return false;
		// Only instants exactly at 00:00, 06:00, 12:00 or 18:00 count as a boundary.
		if (date.getHourOfDay() % 6 == 0)
			return true;
		return false;
	}

	@Override
	long length() {
		return TimeUnit.DAY.length() / 4;
	}

}
