/*
 * Represents a run of count units anchored to a reference instant, with boundaries every count
 * units before and after that anchor. Most methods delegate to the wrapped TimeUnit and scale by
 * count. The rest go to TimePeriodHelper, which calls back into getStartOfPeriod, getEndOfPeriod
 * and increment. Counts are always measured from the anchor through getInterval.
 */
package com.teldenex.commons.unit.time;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;
import org.joda.time.base.BaseDateTime;

public class RealPeriod extends SimplePeriod implements TimePeriod {
	
	private final BaseDateTime reference;

	public RealPeriod(SimplePeriod period, BaseDateTime reference) {
		this(period.getCount(), period.getUnit(), reference);
	}
	
	public RealPeriod(int count, TimeUnit unit, BaseDateTime reference) {
		super(count, unit);
		// The anchor is snapped to the start of its unit, so 14:37 with QUARTER_DAY becomes 12:00
		// and every boundary lies on a unit boundary.
		this.reference = unit.getStartOfPeriod(reference.toDateTime());
	}

	@Override
	public long convertInMilliseconds(int number) {
		return unit.convertInMilliseconds(number) * count;
	}

	@Override
	public int getCountIn(Interval interval) {	
		// Integer division truncates, so 7 days in a 3-day period give 2.
		return unit.getCountIn(interval) / count;		
	}

	@Override
	public DateTime getEndOfPeriod(DateTime dt) {
		return TimePeriodHelper.getEndOfPeriod(this, dt);
	}

	@Override
	public List<Interval> getIntervals(DateTime date, DateTime end) {
		return TimePeriodHelper.getIntervals(this, date, end);
	}

	@Override
	public List<Interval> getIntervals(Interval interval) {
		return TimePeriodHelper.getIntervals(this, interval);
	}

	@Override
	public long getMinIntervalDuration(Interval interval) {
		return TimePeriodHelper.getMinIntervalDuration(this, interval);
	}

	@Override
	public int getPeriodCount(DateTime start, DateTime end) {
		return unit.getPeriodCount(start, end) / count;
	}

	@Override
	public double getPreciseCountIn(Interval interval) {
		return unit.getPreciseCountIn(interval) / count;
	}

	@Override
	public DateTime getStartOfPeriod(DateTime dt) {
		DateTime date = unit.getStartOfPeriod(dt);
		// c is the number of units between the anchor and the unit start, and m is how far that
		// start lies past the last boundary; with 3 days and c = 5, one day is subtracted. Before
		// the anchor the offset is mirrored: c = 2 gives (3 - 2) % 3 = 1, which lands on a
		// boundary three days before the anchor.
		int c = unit.getCountIn(getInterval(date));
		int m = c % count;
		if (dt.isBefore(reference)) {
			m = (count - m) % count;
		}
		return unit.increment(-m,date);
	}
	

	@Override
	public Interval getUnitInterval(Interval interval) {
		return TimePeriodHelper.getUnitInterval(this, interval);
	}

	@Override
	public void increment(MutableDateTime mdt) {
		unit.increment(count, mdt);
	}

	@Override
	public DateTime increment(DateTime mdt) {
		return unit.increment(count,mdt);
	}

	@Override
	public DateTime increment(int factor, DateTime mdt) {
		return unit.increment(factor * count, mdt);
	}

	@Override
	public void increment(int factor, MutableDateTime mdt) {
		unit.increment(factor * count, mdt);
	}

	@Override
	public boolean isPeriodDelimiter(DateTime date) {
		if (!unit.isPeriodDelimiter(date))
			return false;
		// A unit boundary is also a period boundary only when its distance from the anchor is a
		// whole multiple of count: for 3 hours from 00:00, 06:00 gives 2.0 and qualifies, while
		// 07:00 gives 2.33 and does not.
		double qtt = getPreciseCountIn(getInterval(date));
		double real = (int)qtt;
		if (qtt == real) {
			return true;
		}
		return false;
	}

	@Override
	public long length() {
		return unit.length() * count;
	}
	
	@Override
	public long length(BaseDateTime date) {
		return unit.length(date) * count;
	}

	@Override
	public long length(double factor) {
		return unit.length(factor) * count;
	}

	@Override
	public String getName() {
		return toString();
	}

	@Override
	public String toString() {
		return super.toString() + " / " + reference;
	}

	@Override
	public int hashCode() {
		return super.hashCode() * reference.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RealPeriod)) {
			return false;
		}

		RealPeriod p = (RealPeriod) o;
		if (super.equals(p) && p.reference.equals(reference)) {
			return true;
		}
		return false;
	}

	
	private Interval getInterval(DateTime date) {
		
		// Joda intervals need a start that is not after the end, so the endpoints are swapped for
		// dates before the anchor.
		if (date.isBefore(reference)) {
			return new Interval(date, reference);
		}
		return new Interval(reference, date);
	}

	@Override
	public boolean isDurationConstant() {
		return unit.isDurationConstant();
	}

	BaseDateTime getReference() {
		return reference;
	}
	
}
