/*
 * Exercises allocation, capacity, quantity, availability and generic data curves built on daily
 * buckets from MON. The helpers days and alloc build intervals and allocation curves by day
 * offset, so alloc(2, …) starts two days after MON. The tests cover construction and reading,
 * combining curves with different starts, editing parts of a curve, changing the bucket size by
 * aggregation or splitting, boolean calendar logic, and shifting and overriding generic curves.
 */
package com.teldenex.commons.curve;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

public class CurveTest {
	static final DateTime MON = new DateTime(2024, 1, 1, 0, 0);

	static Interval days(int from, int to) {
		return new Interval(MON.plusDays(from), MON.plusDays(to));
	}

	static AllocationCurve alloc(int startDay, Long... values) {
		// The values become consecutive daily entries starting startDay days after MON.
		return new AllocationCurveFactory().createAllocationCurve(TimeUnit.DAY, MON.plusDays(startDay), values);
	}

	@Test
	public void buildAndRead() {
		AllocationCurve c = alloc(0, 1L, 2L, 3L);
		// The entry for day 1 is the second value. The total is 1 + 2 + 3 = 6, and the maximum 3
		// sits on day 2.
		assertEquals(Long.valueOf(2), c.getEntry(MON.plusDays(1)));
		assertEquals(6, c.getTotal());
		assertEquals(days(2, 3), c.getMaxValue().getInterval());
		CapacityCurve cap = new CapacityCurveFactory().createCapacityCurveFromPRC(new DequeRegularCurve<Long>(TimeUnit.DAY, MON, 4L, 4L));
		// Two daily entries of 4 give a capacity total of 8.
		assertEquals(8, cap.getTotal());
		QuantityCurve q = new QuantityCurveFactory().createQuantityCurve(new DequeRegularCurve<Double>(TimeUnit.DAY, MON, 1.5, 2.5));
		// multiply(2) scales each entry: 1.5 becomes 3.0 and 2.5 becomes 5.0.
		assertEquals(Arrays.asList(3.0, 5.0), q.multiply(2).getEntryValues());
		// A curve built from a three-day interval has three entries even with no values given.
		assertEquals(3, new AllocationCurveFactory().createAllocationCurve(days(0, 3), TimeUnit.DAY).size());
	}

	@Test
	public void combineAndEdit() {
		// The second curve starts on day 2, so 3 + 5 = 8 there and the result extends to day 3
		// with 5.
		AllocationCurve sum = alloc(0, 1L, 2L, 3L).add(alloc(2, 5L, 5L));
		assertEquals(Arrays.asList(1L, 2L, 8L, 5L), sum.getEntryValues());
		assertEquals(Arrays.asList(1L, 2L, 8L, 5L), alloc(0, 1L, 2L, 3L).addCurve(alloc(2, 5L, 5L)).getEntryValues());
		// Adding 10 over days 1–3 touches only entries 1 and 2, giving 12 and 13.
		assertEquals(Arrays.asList(1L, 12L, 13L), alloc(0, 1L, 2L, 3L).addInterval(days(1, 3), 10).getEntryValues());
		// An interval running past the end extends the curve, with 10 on the new days 3 and 4.
		assertEquals(Arrays.asList(1L, 2L, 13L, 10L, 10L), alloc(0, 1L, 2L, 3L).addInterval(days(2, 5), 10).getEntryValues());
		AllocationCurve set = alloc(0, 1L, 2L, 3L);
		// The interval starts at hour 12 of day 0, yet the whole first entry becomes 7, so a
		// partly covered bucket is overwritten entirely.
		set.set(new Interval(MON.plusHours(12), MON.plusDays(2)), 7L);
		assertEquals(Arrays.asList(7L, 7L, 3L), set.getEntryValues());
		AllocationCurveImpl cut = (AllocationCurveImpl) alloc(0, 1L, 2L);
		// Trimming after MON removes both entries and returns 2, leaving a curve with no start
		// date.
		assertEquals(2, cut.trimAfter(MON));
		assertNull(cut.getStartDate());
		// A curve that starts where this one ends is appended after it.
		assertEquals(Arrays.asList(1L, 2L, 3L, 4L), alloc(0, 1L, 2L).append(alloc(2, 3L, 4L)).getEntryValues());
		assertEquals(Arrays.asList(2L, 3L), alloc(0, 1L, 2L, 3L).subCurve(days(1, 3)).getEntryValues());
		// trim drops the leading and trailing zeros.
		assertEquals(Arrays.asList(2L), alloc(0, 0L, 2L, 0L).trim().getEntryValues());
		assertEquals(Arrays.asList(10L, 20L), alloc(0, 1L, 2L).applyFormula(new Formula<Long>() {
			public Long applyFormula(Long value) {
				return value * 10;
			}
		}).getEntryValues());
		QuantityCurveFactory qf = new QuantityCurveFactory();
		QuantityCurve q = qf.createQuantityCurve(new DequeRegularCurve<Double>(TimeUnit.DAY, MON, 1.0, 2.0));
		// Element-wise product: 1 × 2 = 2 and 2 × 3 = 6.
		assertEquals(Arrays.asList(2.0, 6.0), q.multiply(qf.createQuantityCurve(new DequeRegularCurve<Double>(TimeUnit.DAY, MON, 2.0, 3.0))).getEntryValues());
		// Each Double entry is paired with the Long entry of the same day: 1 + 2 and 2 + 3.
		assertEquals(Arrays.asList(3.0, 5.0), q.applyOperation(alloc(0, 2L, 3L), new CurveOperator<Double, Long>() {
			public Double compute(Double value, Long nb) {
				return value + nb;
			}
		}).getEntryValues());
	}

	@Test
	public void changeUnit() {
		// Three daily values summed into one week give 6.
		assertEquals(Arrays.asList(6L), alloc(0, 1L, 2L, 3L).aggregate(TimeUnit.WEEK, Aggregator.SUM).getEntryValues());
		// Going finer with SUM splits a day's 4 into four quarter-day entries of 1.
		assertEquals(Arrays.asList(1L, 1L, 1L, 1L), alloc(0, 4L).aggregate(TimeUnit.QUARTER_DAY, Aggregator.SUM).getEntryValues());
		// The seven days sum to 5 × 7 + 3 + 4 = 42, and 42 / 7 gives 6.
		assertEquals(Arrays.asList(6L), alloc(0, 7L, 7L, 7L, 7L, 7L, 3L, 4L).aggregate(TimeUnit.WEEK, Aggregator.LG_AVERAGE).getEntryValues());
		QuantityCurveFactory qf = new QuantityCurveFactory();
		QuantityCurve q = qf.createQuantityCurve(new DequeRegularCurve<Double>(TimeUnit.DAY, MON, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0));
		// 1 through 7 sum to 28 and average to 4.
		assertEquals(Arrays.asList(28.0), q.aggregate(TimeUnit.WEEK, Aggregator.DBL_SUM).getEntryValues());
		assertEquals(Arrays.asList(4.0), q.aggregate(TimeUnit.WEEK, Aggregator.AVERAGE).getEntryValues());
		AvailabilityCurveFactory af = new AvailabilityCurveFactory();
		// OPTIMISTIC makes the week true when one of its days is true.
		assertEquals(Arrays.asList(true), af.createAvailabilityCurve(TimeUnit.DAY, MON, false, true, false).aggregate(TimeUnit.WEEK, Aggregator.OPTIMISTIC).getEntryValues());
	}

	@Test
	public void availabilityCalendars() {
		AvailabilityCurveFactory af = new AvailabilityCurveFactory();
		AvailabilityCurve a = af.createAvailabilityCurve(TimeUnit.DAY, MON, true, false, false);
		AvailabilityCurve b = af.createAvailabilityCurve(TimeUnit.DAY, MON, true, true, false);
		// and and or combine the two calendars day by day.
		assertArrayEquals(new boolean[] {true, false, false}, a.and(b).getValues());
		assertArrayEquals(new boolean[] {true, true, false}, a.or(b).getValues());
		// The two consecutive true days merge into the single interval of days 0–2.
		assertEquals(Arrays.asList(days(0, 2)), b.getMergedIntervals(true));
		// With no aggregator given, b's mix of true and false days still yields true for the week.
		assertArrayEquals(new boolean[] {true}, b.aggregate(TimeUnit.WEEK).getValues());
		// A curve built from a date range with no values starts with every day false.
		assertArrayEquals(new boolean[] {false, false}, af.createAvailabilityCurve(MON, MON.plusDays(2), TimeUnit.DAY).getValues());
	}

	@Test
	public void genericData() {
		DataCurveFactory f = new DataCurveFactory();
		DataCurve<String> c = f.createDataCurve(TimeUnit.DAY, MON, "a", "b", "c");
		// shift keeps the values and moves the start one day later, while shiftTo moves the start
		// to the given date.
		assertEquals(Arrays.asList("a", "b", "c"), c.shift(1).getEntryValues());
		assertEquals(MON.plusDays(1), c.shift(1).getStartDate());
		assertEquals(MON.plusDays(7), c.shiftTo(MON.plusDays(7)).getStartDate());
		// The override replaces only the entry it covers, day 1.
		DataCurve<String> over = c.override(f.createDataCurve(TimeUnit.DAY, MON.plusDays(1), "x"));
		assertEquals(Arrays.asList("a", "x", "c"), over.getEntryValues());
		assertEquals(Arrays.asList("b"), f.createDataCurve(TimeUnit.DAY, MON, "-", "b", "-").trim("-").getEntryValues());
		// INSIDE with days 0–2 sets the first two entries and leaves day 2 as it was.
		c.setValue("z", StrictCurve.IntervalOperator.INSIDE, days(0, 2));
		assertEquals(Arrays.asList("z", "z", "c"), c.getEntryValues());
		// Each daily value is repeated over the four quarter days of its day.
		assertEquals(Arrays.asList("w", "w", "w", "w", "v", "v", "v", "v"),
				f.createDataCurve(TimeUnit.QUARTER_DAY, MON, TimeUnit.DAY, "w", "v").getEntryValues());
		// Five values are given, but only the first four appear in the resulting curve.
		assertEquals(Arrays.asList("w", "w", "v", "v"), f.createDataCurve(MON, TimeUnit.DAY, TimeUnit.QUARTER_DAY, "w", "w", "v", "v", "x").getEntryValues());
	}
}
