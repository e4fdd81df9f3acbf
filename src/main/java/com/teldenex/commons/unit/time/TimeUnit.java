/*
 * Lists the supported time units; each constant wraps an AbstractTimeUnit that does the real work,
 * plus a display name from Messages. Public methods check their arguments with Assert and then
 * delegate. getStartOfPeriod and getEndOfPeriod differ: they return null for a null date.
 * Declaration order, from YEAR down to HOUR, matters because SimplePeriod compares units by it and
 * getCommonSubUnit scans in it.
 */
package com.teldenex.commons.unit.time;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.Messages;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnsupportedConversionException;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;
import org.joda.time.base.BaseDateTime;

/**
 * 
 * A time unit
 * 
 */
public enum TimeUnit implements TimePeriod{
		

	YEAR(new Year(), Messages.TIMEUNIT_YEAR), 
	MONTH(new Month(), Messages.TIMEUNIT_MONTH), 
	WEEK(new Week(), Messages.TIMEUNIT_WEEK), 
	DAY(new Day(), Messages.TIMEUNIT_DAY), 
	QUARTER_DAY(new QuarterDay(), Messages.TIMEUNIT_QUARTERDAY),
	HOUR(new Hour(), Messages.TIMEUNIT_HOUR),;

	/**
	 * Per-unit strategy that holds the conversion, alignment and counting rules.
	 */
	private final AbstractTimeUnit unit;

	/**
	 * Display name taken from Messages; it is returned by getName and used by
	 * SimplePeriod.toString.
	 */
	public final String name;

	private TimeUnit(AbstractTimeUnit u, String name) {
		unit = u;		
		this.name = name;
	}

	@Override
	public List<Interval> getIntervals(DateTime date, DateTime end) {
		Assert.notNull(date);
		Assert.notNull(end);
		return unit.getIntervals(date, end);
	}

	@Override
	public List<Interval> getIntervals(Interval interval) {
		Assert.notNull(interval);
		return getIntervals(interval.getStart(), interval.getEnd());
	}

	public Range<Long> getLengthRange() {
		return unit.getLengthRange();
	}

	@Override
	public long length() {
		return unit.length();
	}

	@Override
	public long length(BaseDateTime date) {
		return unit.length(date);
	}
	
	@Override
	public long length(double factor) {		
		return unit.length(factor);
	}
	
	/**
	 * Mutates mdt in place, whereas the DateTime variants return a new instant.
	 */
	@Override
	public void increment(MutableDateTime mdt) {
		Assert.notNull(mdt);
		unit.addPeriod(mdt);
	
	}
	
	@Override
	public DateTime increment(DateTime mdt) {
		Assert.notNull(mdt);
		return unit.addPeriod(mdt);
	}
	
	@Override
	public DateTime increment(int factor, DateTime mdt) {
		Assert.notNull(mdt);
		return unit.addPeriod(factor, mdt);
	}
	
	@Override
	public void increment(int factor, MutableDateTime mdt) {
		Assert.notNull(mdt);
		unit.addPeriod(factor, mdt);
	}
	

	/**
	 * Converts an amount in the specified unit into the same amount into this
	 * unit. For example converting 4 days in weeks will return 0.5714285714285.
	 * If the conversion is not supported, an exception is generated.
	 */
	public double convert(double amount, TimeUnit tu)
			throws UnsupportedConversionException {
		Assert.notNull(tu);
		// A same-unit conversion returns the amount unchanged without asking the delegate; a
		// failing conversion is rethrown carrying both units.
		if (this == tu) {
			return amount;
		}
		try {
			return unit.convert(amount, tu);
		} catch (UnsupportedConversionException e) {
			throw new UnsupportedConversionException(tu, this);
		}
	}

	public DateTime getStartOfPeriod(DateTime dt) {
		if (dt == null) return null;
		return unit.getStartOfPeriod(dt);
	}

	public DateTime getEndOfPeriod(DateTime dt) {
		if (dt == null) return null;
		return unit.getEndOfPeriod(dt);
	}

	public long convertInMilliseconds(int number) {
		return unit.convertInMilliseconds(number);
	}

	public String getName() {
		return name;
	}

	public boolean isPeriodDelimiter(DateTime date) {
		Assert.notNull(date);
		return unit.isPeriodDelimiter(date);
		
	}
	
	

	public Range<Integer> getUnitCount(TimeUnit tunit) {
		Assert.notNull(tunit);
		return unit.getUnitCount(tunit);
	}

	public int getMaxSubUnitCount(int factor, TimeUnit subUnit) {
		Assert.notNull(subUnit);
		// factor must be positive; zero or a negative value fails the assertion.
		Assert.isGreaterThan(factor, 0.0);
		return unit.getMaxSubUnitCount(factor, subUnit);
	}

	public long getMinIntervalDuration(Interval interval) {

		return TimePeriodHelper.getMinIntervalDuration(this, interval);

	}

	public Interval getUnitInterval(Interval interval) {
		Assert.notNull(interval);
		return TimePeriodHelper.getUnitInterval(this,interval);
	}

	public int getPeriodCount(DateTime start, DateTime end) {
		Assert.notNull(start);
		Assert.notNull(end);
		return unit.getPeriodCount(start, end);
	}

	public static TimeUnit getCommonSubUnit(TimeUnit u1, TimeUnit u2) {
		Assert.notNull(u1);
		Assert.notNull(u2);
		List<TimeUnit> list1 = Arrays.asList(u1.getCompatibleUnits());
		List<TimeUnit> list2 = Arrays.asList(u2.getCompatibleUnits());
		// Scanning values() in declaration order returns the largest unit both accept. WEEK and
		// QUARTER_DAY share QUARTER_DAY and HOUR, so QUARTER_DAY is returned; null comes back when
		// nothing is shared.
		for (TimeUnit unit : TimeUnit.values()) {
			if (list1.contains(unit) && list2.contains(unit)) {
				return unit;
			}
		}
		return null;
	}

	public TimeUnit[] getCompatibleUnits() {
		return unit.getCompatibleUnits();
	}

	/**
	 * Returns a whole-unit count, unlike getPreciseCountIn, which keeps the fraction.
	 */
	public int getCountIn(Interval interval) {
		Assert.notNull(interval);
		return unit.getCountIn(interval);
	}

	public double getPreciseCountIn(Interval interval) {
		Assert.notNull(interval);
		return unit.getPreciseCountIn(interval);
	}

	public List<Interval> getIntervals(Interval interval, Slicer slicer) {
		Assert.notNull(interval, slicer);
		return unit.getIntervals(interval, slicer);
	}

	@Override
	public boolean isDurationConstant() {		
		return unit.isDurationConstant();
	}
}
