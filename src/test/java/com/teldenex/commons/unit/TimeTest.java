/*
 * Tests the time units and the slicers built on them: calendar period bounds and counts,
 * conversions between units, including the one that is refused, period counts given as ranges,
 * anchored periods, and slicers that split each unit into working and non-working ranges. All
 * dates are taken relative to MON, which TimeUnit.WEEK treats as the start of a week.
 */
package com.teldenex.commons.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.time.PeriodComparator;
import com.teldenex.commons.unit.time.RealPeriod;
import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.junit.Test;

public class TimeTest {
	static final DateTime MON = new DateTime(2024, 1, 1, 0, 0);

	static Interval days(int from, int to) {
		return new Interval(MON.plusDays(from), MON.plusDays(to));
	}

	@Test
	public void calendarPeriods() {
		DateTime wed = new DateTime(2024, 1, 3, 15, 30);
		// A Wednesday afternoon falls in the week that starts at MON and ends seven days later.
		assertEquals(MON, TimeUnit.WEEK.getStartOfPeriod(wed));
		assertEquals(MON.plusDays(7), TimeUnit.WEEK.getEndOfPeriod(wed));
		assertEquals(MON.plusMonths(1), TimeUnit.MONTH.increment(MON));
		List<Interval> list = TimeUnit.DAY.getIntervals(days(0, 3));
		assertEquals(3, list.size());
		assertEquals(days(2, 3), list.get(2));
		assertEquals(3, TimeUnit.DAY.getPeriodCount(MON, MON.plusDays(3)));
		// 36 hours is one and a half days, so the precise count keeps the fraction.
		assertEquals(1.5, TimeUnit.DAY.getPreciseCountIn(new Interval(MON, MON.plusHours(36))), 1e-9);
		assertEquals(6 * 3600000L, TimeUnit.QUARTER_DAY.length());
		assertEquals("Week", TimeUnit.WEEK.getName());
	}

	@Test
	public void conversions() throws UnsupportedConversionException {
		// convert(amount, unit) expresses an amount of the argument unit in the receiving unit:
		// one quarter-day is 6 hours.
		assertEquals(6.0, TimeUnit.HOUR.convert(1, TimeUnit.QUARTER_DAY), 1e-9);
		assertEquals(2.0, TimeUnit.QUARTER_DAY.convert(12, TimeUnit.HOUR), 1e-9);
		assertEquals(48.0, TimeUnit.HOUR.convert(2, TimeUnit.DAY), 1e-9);
		assertEquals(4 / 7.0, TimeUnit.WEEK.convert(4, TimeUnit.DAY), 1e-9);
		// Month length varies, so the day count is the range 28 to 31 rather than one number.
		assertEquals(RangeFactory.createRange(28, 31), TimeUnit.MONTH.getUnitCount(TimeUnit.DAY));
		assertEquals(TimeUnit.QUARTER_DAY, TimeUnit.getCommonSubUnit(TimeUnit.WEEK, TimeUnit.QUARTER_DAY));
		assertEquals(14, TimeUnit.WEEK.getMaxSubUnitCount(2, TimeUnit.DAY));
	}

	@Test(expected = UnsupportedConversionException.class)
	public void monthToDayIsRefused() throws UnsupportedConversionException {
		// A month has no fixed number of days, so the conversion throws instead of picking a
		// value.
		TimeUnit.DAY.convert(1, TimeUnit.MONTH);
	}

	@Test
	public void periods() {
		SimplePeriod twoWeeks = new SimplePeriod(2, TimeUnit.WEEK);
		assertEquals("2 Week", twoWeeks.toString());
		// 14 days hold 14 / 3 ≈ 4.67 periods of 3 days, given as the range 4 to 5.
		assertEquals(RangeFactory.createRange(4, 5), twoWeeks.getPeriodCount(new SimplePeriod(3, TimeUnit.DAY)));
		// 600 days is about 600 / 31 ≈ 19.4 to 600 / 28 ≈ 21.4 months. The range 19 to 22 takes
		// the floor of the smallest count and the ceiling of the largest.
		assertEquals(RangeFactory.createRange(19, 22), new SimplePeriod(600, TimeUnit.DAY).getPeriodCount(new SimplePeriod(TimeUnit.MONTH)));
		RealPeriod threeDays = new RealPeriod(3, TimeUnit.DAY, MON);
		assertEquals(MON.plusDays(3), threeDays.getStartOfPeriod(MON.plusDays(4)));
		// Periods extend before the anchor as well: day -1 falls in the 3-day period that starts
		// at day -3.
		assertEquals(MON.minusDays(3), threeDays.getStartOfPeriod(MON.minusDays(1)));
		// Only whole periods count: days 0–3 and 3–6 fit in seven days, and the remaining day does
		// not.
		assertEquals(2, threeDays.getCountIn(days(0, 7)));
		PeriodComparator c = new PeriodComparator(new DateTime(2024, 2, 1, 0, 0));
		// Periods are measured from the reference instant, where one month is shorter than 30
		// days.
		assertTrue(c.compare(Period.months(1), Period.days(30)) < 0);
	}

	@Test
	public void slicers() {
		Slicer slicer = new Slicer(4, 1, 2);
		assertEquals("Slc-4:1-2", slicer.getRawData());
		assertEquals(slicer, new Slicer(slicer.getRawData()));
		// The day is split into 4 slices of 6 hours, with slices 1 through 2 working, from 6h to
		// 18h: 12 of 24 hours gives 0.5.
		assertEquals(0.5, slicer.getWorkingRatio(), 1e-9);
		// Position 0.625 of the day is 15h. Work from 6h to 15h is 9 of the 12 working hours,
		// which is 0.75, and the 3 hours left until 18h give the 0.25 on the next line.
		assertEquals(0.75, slicer.getWorkingRatioFromStart(0.625), 1e-9);
		assertEquals(0.25, slicer.getWorkingRatioToEnd(0.625), 1e-9);
		assertEquals(0.5, slicer.getWorkingRatioFromStart(0.5), 1e-9);
		// Range indexes count the parts of the day: 0 is before the working slices and 1 is the
		// working range itself.
		assertTrue(slicer.isWorkingRange(1));
		assertFalse(slicer.isWorkingRange(0));
		List<Interval> work = TimeUnit.DAY.getIntervals(days(0, 2), slicer);
		// Each of the two days splits into three intervals: 0–6h, 6–18h and 18–24h. Index 4 is the
		// second day's working interval, 30h to 42h from MON.
		assertEquals(6, work.size());
		assertEquals(new Interval(MON.plusHours(30), MON.plusHours(42)), work.get(4));
		UnitSlicer us = new UnitSlicer(TimeUnit.DAY, slicer);
		assertTrue(us.isWorking(new Interval(MON.plusHours(5), MON.plusHours(7))));
		assertFalse(us.isWorking(new Interval(MON.plusHours(19), MON.plusHours(23))));
		// An interval counts as working when it overlaps the 6h–18h range, even partly; 19h–23h
		// lies wholly outside it.
		assertTrue(us.isWorking(new Interval(MON.plusHours(12), MON.plusDays(1))));
		// Working index 0 counted from 3h lands on that day's 6h–18h interval.
		assertEquals(new Interval(MON.plusHours(6), MON.plusHours(18)), us.getIntervalFromWorkingIndex(MON.plusHours(3), 0));
	}

	@Test(expected = IllegalArgumentException.class)
	public void overlappingSlicesAreRefused() {
		// The ranges 0–1 and 1–2 meet at slice 1, and such overlapping ranges are rejected with
		// IllegalArgumentException.
		new Slicer(4, 0, 1, 1, 2);
	}
}
