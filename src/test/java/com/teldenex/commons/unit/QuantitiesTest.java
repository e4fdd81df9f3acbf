/*
 * Tests the typed number and work-volume units: sums and scaling, equality rules, sparse maps from
 * Units.map, how allocations track a validated share, rounding of Load, and per-key totals in
 * DetailedAllocation. HOUR is one hour in milliseconds, the unit in which volumes are compared.
 */
package com.teldenex.commons.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.unit.number.Currency;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.commons.unit.volume.Load;

import java.util.Arrays;
import java.util.TreeMap;

import org.joda.time.Duration;
import org.junit.Test;

public class QuantitiesTest {
	static final long HOUR = 3600000L;

	@Test
	public void typedNumbers() {
		assertEquals(new Quantity(6), Units.sum(Arrays.asList(new Quantity(1), new Quantity(2), new Quantity(3))));
		assertEquals(new Currency(7.5), new Currency(2.5).multiply(3));
		// Percentages compare with a tolerance, so 0.500001 equals 0.5.
		assertEquals(new Percentage(0.5), new Percentage(0.500001));
		// Quantity equality is exact on doubles, and in floating point 0.1 + 0.2 is not exactly
		// 0.3.
		assertFalse(new Quantity(0.3).equals(new Quantity(0.1).plus(new Quantity(0.2))));
		// Values equal to the given zero are left out, and each key is the value's position, so
		// only the 5 at position 1 remains.
		TreeMap<Integer, Quantity> map = Units.map(Quantity.ZERO, new Quantity(0), new Quantity(5), new Quantity(0));
		assertEquals(1, map.size());
		assertEquals(new Quantity(5), map.get(1));
	}

	@Test
	public void workVolumes() {
		// The true flag puts the added hour in the validated share. The total is 26 + 1 = 27
		// hours, the rate is 1/27, and toString shows the validated part in brackets.
		Allocation a = new Allocation(Duration.standardHours(26)).plus(new Allocation(HOUR, true));
		assertEquals(27 * HOUR, a.getVolume());
		assertEquals(1 / 27.0, a.getValidationRate(), 1e-9);
		assertEquals("1 day and 3 hours [1 hour]", a.toString());
		assertEquals(new Load(8), new Load(2.5, 3.3));
		// 10 × 0.25 = 2.5 ends as volume 3, so the product is rounded up at the half.
		assertEquals(3, new Load(10).multiply(0.25).getVolume());
		assertEquals("1d 1.0h", new Load(25 * HOUR).toString());
		DetailedAllocation<String> d = new DetailedAllocation<String>();
		d.addAllocation("ann", new Allocation(HOUR));
		d.addAllocation("bob", new Allocation(2 * HOUR));
		// A second allocation for the same key adds to the first, giving ann 2 hours and a total
		// of 1 + 2 + 1 = 4 hours.
		d.addAllocation("ann", new Allocation(HOUR));
		assertEquals(4 * HOUR, d.getVolume());
		assertEquals(new Allocation(2 * HOUR), d.getAllocation("ann"));
		DetailedAllocation<String> sum = d.plus(d);
		assertEquals(8 * HOUR, sum.getVolume());
		assertEquals(new Allocation(4 * HOUR), sum.getAllocation("bob"));
		assertTrue(sum.toString().startsWith("Total is 8 hours ["));
	}
}
