/*
 * Tests the profile-based unit curves. Each test builds curves over a CurveProfile of time slots,
 * reads them back slot by slot through values or volumes, and compares the result with hand-worked
 * lists. The tests cover building, editing and arithmetic on allocation, quantity, percentage,
 * currency, load and detailed curves, and moving values onto other profiles. They also cover
 * conversion from and back to the older com.teldenex.commons.curve types, pairing two curves, and
 * curves holding arbitrary objects. Every profile starts at MON, so a daily profile of n slots
 * runs from MON to MON plus n days.
 */
package com.teldenex.commons.curve.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.curve.DequeRegularCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.decap.CapacityImpact;
import com.teldenex.commons.curve.smart.decap.DetailedCapacity;
import com.teldenex.commons.curve.smart.decap.ImpactType;
import com.teldenex.commons.unit.number.Currency;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.commons.unit.volume.Load;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

public class SmartCurveTest {
	static final DateTime MON = new DateTime(2024, 1, 1, 0, 0);

	/**
	 * Builds a profile of count one-day slots starting at MON, so daily(3) gives slots for days 0,
	 * 1 and 2.
	 */
	static CurveProfile daily(int count) {
		return CurveProfileFactory.createCurveProfile(MON, MON.plusDays(count), TimeUnit.DAY);
	}

	/**
	 * Reads every slot by index in profile order, so the returned list lines up with the expected
	 * lists in the assertions.
	 */
	static <E extends com.teldenex.commons.unit.Unit<E>> List<E> values(UnitCurve<E> curve) {
		List<E> list = new ArrayList<E>();
		for (int i = 0; i < curve.size(); i++) {
			list.add(curve.getValueAt(i));
		}
		return list;
	}

	/**
	 * Unwraps each Allocation to its long volume, which lets assertions compare against plain Long
	 * lists.
	 */
	static List<Long> volumes(UnitCurve<Allocation> curve) {
		List<Long> list = new ArrayList<Long>();
		for (Allocation a : values(curve)) {
			list.add(a.getVolume());
		}
		return list;
	}

	@Test
	public void buildReadEditAndCompute() {
		AllocationCurveFactory af = new AllocationCurveFactory();
		AllocationCurve empty = af.createEmptySimpleLoadCurve(daily(3));
		// The 30 units cover 36 hours spread over two slots: 12 hours of day 0 and 24 hours of day
		// 1. Shared in proportion, that gives 30 × 12/36 = 10 and 30 × 24/36 = 20, and day 2 stays
		// 0.
		empty.add(new Interval(MON.plusHours(12), MON.plusDays(2)), new Allocation(30));
		assertEquals(Arrays.asList(10L, 20L, 0L), volumes(empty));
		AllocationCurve c = af.createAllocationCurve(daily(3), 1, 2, 3);
		// Cumulating turns 1, 2, 3 into running totals 1, 3, 6, and decumulating on the next line
		// takes differences to restore 1, 2, 3.
		assertEquals(Arrays.asList(1L, 3L, 6L), volumes(c.cumulate()));
		assertEquals(Arrays.asList(1L, 2L, 3L), volumes(c.cumulate().decumulate()));
		assertEquals(new Allocation(6), c.sum());
		assertEquals(new Allocation(3), c.maxValue());
		c.setValueAt(0, new Allocation(5));
		// After the previous line the curve is 5, 2, 3, and this adds 1 to slot 1, giving the 5,
		// 3, 3 checked next.
		c.plus(1, 1);
		assertEquals(Arrays.asList(5L, 3L, 3L), volumes(c));
		// Adding the curve to itself doubles each slot; c itself is not asserted again afterwards.
		assertEquals(Arrays.asList(10L, 6L, 6L), volumes(c.add(c)));

		QuantityCurve q = new QuantityCurveFactory().createQuantityCurve(daily(2), 2.0, 4.0);
		PercentageCurve half = new PercentageCurveFactory().createPercentageCurve(daily(2), new Percentage(0.5));
		assertEquals(Arrays.asList(new Quantity(1), new Quantity(2)), values(q.multiply(half)));
		PercentageCurve rates = PercentageCurveFactory.createPercentageCurve(daily(3), 0.5, 1.0, 0.25);
		// The 0.2 covers only the first 12 hours of day 0's slot. The expected 0.6 shows it
		// counted for half of that slot, adding 0.1 to 0.5, while days 1 and 2 keep 1.0 and 0.25.
		rates.add(new Interval(MON, MON.plusHours(12)), new Percentage(0.2));
		assertEquals(Arrays.asList(new Percentage(0.6), new Percentage(1.0), new Percentage(0.25)), values(rates));
		assertEquals(Arrays.asList(new Quantity(4), new Quantity(16)), values(q.multiply(q)));
		CurrencyCurve money = new CurrencyCurveFactory().createCurrencyCurve(daily(2), 1.5, 2.5);
		assertEquals(new Currency(4), money.sum());
		assertEquals(Arrays.asList(new Currency(1.5), new Currency(4)), values(money.cumulate()));
		assertEquals(Arrays.asList(Currency.ZERO, Currency.ZERO), values(money.substract(money)));
		GenericUnitCurve<Load> loads = new GenericUnitCurveFactory().createGenericUnitCurve(daily(2), new Load(3));
		assertEquals(Arrays.asList(new Load(3), new Load(3)), values(loads));
		assertEquals(Arrays.asList(new Load(3), new Load(6)), values(loads.cumulate()));
		DetailedAllocation<String> da = new DetailedAllocation<String>();
		da.addAllocation("ann", new Allocation(4));
		DetailedAllocationCurve<String> dac = DetailedAllocationCurveFactory.createDetailedAllocationCurve(daily(2), da);
		assertEquals(new Allocation(4), dac.getValueAt(1).getAllocation("ann"));
		assertFalse(dac.equals(DetailedAllocationCurveFactory.createDetailedAllocationCurve(daily(2), new DetailedAllocation<String>())));
		assertEquals(new Load(3), loads.getMaxValue(Comparator.<Load>naturalOrder()));
		// The empty currency curve has no slots of its own. The result takes money's two slots
		// with the signs flipped, -1.5 and -2.5.
		assertEquals(Arrays.asList(new Currency(-1.5), new Currency(-2.5)), values(new CurrencyCurveFactory().createEmptyCurrencyCurve().substract(money)));
		// The appended curve starts at day 2, right where the two-day curve ends, so the result
		// has four consecutive slots and the empty part reads as 0.
		AllocationCurve appended = af.createAllocationCurve(daily(2), 1, 2).append(
				af.createEmptySimpleLoadCurve(CurveProfileFactory.createCurveProfile(MON.plusDays(2), MON.plusDays(4), TimeUnit.DAY)));
		assertEquals(Arrays.asList(1L, 2L, 0L, 0L), volumes(appended));
	}

	@Test
	public void moveOntoAnotherProfile() {
		long[] fourteen = new long[14];
		for (int i = 0; i < 14; i++) {
			fourteen[i] = i + 1;
		}
		AllocationCurve days = new AllocationCurveFactory().createAllocationCurve(daily(14), fourteen);
		CurveProfile weekly = CurveProfileFactory.createCurveProfile(MON, MON.plusDays(14), TimeUnit.WEEK);
		// Converting onto weekly slots sums each week: 1 through 7 gives 28, and 8 through 14
		// gives 77.
		assertEquals(Arrays.asList(28L, 77L), volumes(days.convert(weekly)));
		// Aggregating keeps the 14 daily slots but gives each day its week's average: 28 / 7 = 4
		// and 77 / 7 = 11.
		assertEquals(Arrays.asList(4L, 4L, 4L, 4L, 4L, 4L, 4L, 11L, 11L, 11L, 11L, 11L, 11L, 11L), volumes(days.aggregate(weekly)));
		// The interval from day 2 to day 4 selects slots 2 and 3, holding values 3 and 4. The
		// index form on the next line uses an exclusive end index to pick the same slots.
		assertEquals(Arrays.asList(3L, 4L), volumes(days.subCurve(new Interval(MON.plusDays(2), MON.plusDays(4)))));
		assertEquals(Arrays.asList(3L, 4L), volumes(days.subCurve(2, 4)));
		AllocationCurve steps = new AllocationCurveFactory().createAllocationCurve(daily(4), 1, 1, 2, 2);
		// Here the expected result matches the sums of days 0–1 and days 2–3: 1 + 1 = 2 and 2 + 2
		// = 4.
		assertEquals(Arrays.asList(2L, 4L), volumes(steps.merge()));
		AllocationCurve tail = steps.merge(CurveProfileFactory.createSimpleCurveProfile(new Interval(MON.plusDays(2), MON.plusDays(4))));
		// Only the part inside the given interval is merged: days 0 and 1 keep their own slots,
		// and days 2–3 become one slot worth 4 that spans day 2 to day 4, as the next assertion
		// checks.
		assertEquals(Arrays.asList(1L, 1L, 4L), volumes(tail));
		assertEquals(new Interval(MON.plusDays(2), MON.plusDays(4)), tail.getProfile().getIntervalAt(2));
		AllocationCurve idle = new AllocationCurveFactory().createAllocationCurve(daily(4), 1, 1, 0, 0)
				.merge(CurveProfileFactory.createSimpleCurveProfile(new Interval(MON.plusDays(2), MON.plusDays(4))));
		// Zero values are merged the same way, leaving one slot of 0 instead of dropping it.
		assertEquals(Arrays.asList(1L, 1L, 0L), volumes(idle));
		CurveProfile firstWeek = CurveProfileFactory.createCurveProfile(MON, MON.plusDays(7), TimeUnit.WEEK);
		// The week profile covers only days 0–6, so those days get the average 4, and days 7–13
		// keep their own values 8 through 14.
		assertEquals(Arrays.asList(4L, 4L, 4L, 4L, 4L, 4L, 4L, 8L, 9L, 10L, 11L, 12L, 13L, 14L), volumes(days.aggregate(firstWeek)));
		PercentageCurve weekRate = PercentageCurveFactory.createPercentageCurve(CurveProfileFactory.createSimpleCurveProfile(new Interval(MON, MON.plusDays(7))), 0.5);
		// Cutting the single week-long slot down to days 2–7 leaves the rate at 0.5 rather than
		// scaling it by the 5/7 of the slot it still covers.
		assertEquals(Arrays.asList(new Percentage(0.5)), values(weekRate.subCurve(new Interval(MON.plusDays(2), MON.plusDays(7)))));
	}

	@Test
	public void bridgeOlderCurves() {
		com.teldenex.commons.curve.CapacityCurve old = new com.teldenex.commons.curve.CapacityCurveFactory()
				.createCapacityCurveFromPRC(new DequeRegularCurve<Long>(TimeUnit.DAY, MON, 1L, 2L, 3L, 4L, 5L, 6L, 7L, 1L, 1L, 1L, 1L, 1L, 1L, 1L));
		CurveProfile weekly = CurveProfileFactory.createCurveProfile(MON, MON.plusDays(14), TimeUnit.WEEK);
		CapacityCurve smart = new CapacityCurveFactory().createCapacityCurve(old, weekly);
		// The old daily capacities 1 through 7 and then seven 1s map onto the two weekly slots as
		// sums 28 and 7.
		assertEquals(Arrays.asList(new Load(28), new Load(7)), values(smart));
		com.teldenex.commons.curve.CapacityCurve back = smart.toOldCapacityCurve();
		// Converting back and summing by week returns the same 28 and 7, so the round trip keeps
		// the totals.
		assertEquals(Arrays.asList(28L, 7L), back.aggregate(TimeUnit.WEEK, Aggregator.SUM).getEntryValues());
		assertEquals(Arrays.asList(new Load(28), new Load(7)), values(new QuantityCurveFactory().createCapacityCurve(old, weekly)));
		com.teldenex.commons.curve.CapacityCurve shortOld = new com.teldenex.commons.curve.CapacityCurveFactory()
				.createCapacityCurveFromPRC(new DequeRegularCurve<Long>(TimeUnit.DAY, MON, 1L, 2L, 3L));
		CurveProfile firstWeek = CurveProfileFactory.createCurveProfile(MON, MON.plusDays(7), TimeUnit.WEEK);
		// The older curve covers only days 0–2, and the week slot still reads 1 + 2 + 3 = 6, so
		// the days it lacks add nothing.
		assertEquals(Arrays.asList(new Load(6)), values(new QuantityCurveFactory().createCapacityCurve(shortOld, firstWeek)));
		assertEquals(Arrays.asList(new Load(6)), values(new CapacityCurveFactory().createCapacityCurve(shortOld, firstWeek)));

		com.teldenex.commons.curve.QuantityCurve oldQ = new com.teldenex.commons.curve.QuantityCurveFactory()
				.createQuantityCurve(new DequeRegularCurve<Double>(TimeUnit.DAY, MON, 0.5, 1.5));
		assertEquals(new Quantity(2), new QuantityCurveFactory().createQuantityCurve(oldQ, daily(2)).sum());
		PercentageCurve p = new PercentageCurveFactory().createPercentageCurve(oldQ, daily(2), Aggregator.AVERAGE);
		// With Aggregator.AVERAGE on matching daily slots each value passes through unchanged,
		// including 1.5, which is above one as a percentage.
		assertEquals(Arrays.asList(new Percentage(0.5), new Percentage(1.5)), values(p));
		assertEquals(Arrays.asList(0.5, 1.5), p.toOldQuantityCurve().getEntryValues());
		AllocationCurve a = new AllocationCurveFactory().createAllocationCurve(
				new com.teldenex.commons.curve.AllocationCurveFactory().createAllocationCurve(TimeUnit.DAY, MON, 4L, 5L));
		assertEquals(Arrays.asList(4L, 5L), volumes(a));
	}

	@Test
	public void pairTwoCurves() {
		AllocationCurve alloc = new AllocationCurveFactory().createAllocationCurve(daily(3), 0, 5, 7);
		PercentageCurve rate = new PercentageCurveFactory().createPercentageCurve(daily(3), 0.2, 0.4, 0.6);
		CompositeUnitCurve<Allocation, AllocationCurve, Percentage, PercentageCurve> pair = CompositeUnitCurveFactory.createCompositeUnitCurve(alloc, rate);
		// Slot 0 has allocation 0 and is left out, so the two entries are slots 1 and 2. Each
		// entry carries its slot index and the values of both curves at that slot.
		List<CompositeUnitCurve.Entry<Allocation, Percentage>> entries = pair.getNotNullEntries();
		assertEquals(2, entries.size());
		assertEquals(new Allocation(5), entries.get(0).getValue());
		assertEquals(new Percentage(0.4), entries.get(0).getSecondValue());
		assertEquals(2, entries.get(1).getIndex());
	}

	@Test
	public void detailedCapacity() {
		DetailedCapacity a = new DetailedCapacity();
		a.setCapacity(3600000);
		a.setInitialCapacity(7200000);
		a.addImpact(new CapacityImpact(ImpactType.values()[0], "t1", 0.5));
		DetailedCapacity b = new DetailedCapacity();
		// Three slots get only two values, so slot 2 stays null, as checked below.
		DetailedCapacityCurve curve = DataCurveFactory.createDetailedCapacityCurve(daily(3), a, b);
		assertEquals(a, curve.getValueAt(0));
		assertEquals(b, curve.getValueAt(1));
		assertNull(curve.getValueAt(2));
		// 3600000 and 7200000 are milliseconds, printed as 1 hour and 2 hours ahead of the rest of
		// the text.
		assertTrue(a.toString().startsWith("1 hour / 2 hours : "));
		DataCurve<String> labels = new DataCurveFactory().createDataCurve(daily(2));
		labels.setValueAt(1, "x");
		assertEquals("x", labels.getValueAt(1));
	}
}
