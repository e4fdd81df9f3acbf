/*
 * Describes a curve's span: a period, a time unit, and the unit interval the unit derives from
 * that period at construction. An instance can be built from a StrictCurve, re-expressed in
 * another unit, or turned into a CurveProfile through CurveProfileFactory. Equality and hashing
 * use only the period and unit, from which the unit interval is derived.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public class CurveData  {
	private final TimeUnit unit;
	private final Interval interval;
	private final Interval unitInterval;
	
	public static CurveData create(StrictCurve<?> curve) {
		// An empty curve yields null rather than an instance, so callers of create must check for
		// it.
		if (curve.isEmpty()) {
			return null;
		}
		return new CurveData(new Interval(curve.getStartDate(), curve.getEndDate()), curve.getUnit());
	}
	
	public CurveData(Interval period, TimeUnit unit) {
		// Only the unit is asserted non-null here; the period is stored as given.
		Assert.notNull(unit, "Unit");
		this.unit = unit;
		interval = period;
		// Computed once from the unit and period and kept with the final fields.
		unitInterval = unit.getUnitInterval(period);
	}
	
	public CurveData(BaseDateTime start, BaseDateTime end, TimeUnit unit) {
		this(new Interval(start, end), unit);
	}
	
	public TimeUnit getUnit() {
		return unit;
	}
	
	public Interval getInterval() {
		return interval;
	}
	
	public Interval getUnitInterval() {
		return unitInterval;
	}
	
	public DateTime getStart() {
		return interval.getStart();
	}
	
	public DateTime getEnd() {
		return interval.getEnd();
	}
	
	@Override
	public int hashCode() {
		// The product of the unit and interval hashes matches equals, which compares the same two
		// fields.
		return unit.hashCode() * interval.hashCode();
	}
	
	@Override
	public boolean equals(Object o) {
		if (! (o instanceof CurveData)) {
			return false;
		}
		CurveData cd = (CurveData) o;
		// Units are compared by reference. Intervals use Interval.equals, which compares start,
		// end and chronology.
		if (interval.equals(cd.interval) && (unit == cd.unit)) {
			return true;
		}
		return false;
	}
	
	public CurveData createCurveData(TimeUnit newUnit) {
		// Keeps the same period; the unit interval is recomputed for the new unit.
		return new CurveData(interval, newUnit);
	}
	
	@Override
	public String toString() {
		// Prints the unit interval, not the raw period, so two instances with different periods
		// can print alike.
		return unit +" "+unitInterval;
	}
	
	public CurveProfile getCurveProfile() {
		return CurveProfileFactory.createCurveProfile(this);
	}
}
