/*
 * Tests how CurveProfile is built, how bucket indexes are looked up, and how profiles serialize to
 * text. A profile splits an interval into buckets of a time unit, either switching to a coarser
 * unit after a period (weeksAfter7Days) or cutting days into slices with a Slicer. The tests then
 * ask for bucket indexes of dates and intervals. Serialization round trips through
 * CurveProfileSerializer compare either whole profiles or only their interval lists.
 */
package com.teldenex.commons.curve.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.curve.cluster.ReferenceCurveProfile;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnitSlicer;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.base.BaseDateTime;
import org.junit.Test;

public class ProfileTest {
	static final DateTime MON = new DateTime(2024, 1, 1, 0, 0);

	static Interval days(int from, int to) {
		return new Interval(MON.plusDays(from), MON.plusDays(to));
	}

	/**
	 * Maps a seven-day period to WEEK, so profiles built with it switch from days to weeks after
	 * the first week.
	 */
	static Map<Period, TimeUnit> weeksAfter7Days() {
		Map<Period, TimeUnit> map = new HashMap<Period, TimeUnit>();
		map.put(Period.days(7), TimeUnit.WEEK);
		return map;
	}

	@Test
	public void bucketsAndIndexes() {
		CurveProfile days = CurveProfileFactory.createCurveProfile(days(0, 7), TimeUnit.DAY);
		assertEquals(7, days.size());
		// A date inside day 2 starts in bucket 2. An end on the day-2 boundary belongs to the
		// bucket before it, 1, and an end at day 7 gives the last index, 6.
		assertEquals(2, days.getIndexOfStart(MON.plusDays(2).plusHours(5)));
		assertEquals(1, days.getIndexOfEnd(MON.plusDays(2)));
		assertEquals(6, days.getIndexOfEnd(MON.plusDays(7)));
		// Hours 30 to 80 run from day 1 into day 3, so they overlap buckets 1, 2 and 3.
		assertEquals(Arrays.asList(1, 2, 3), days.getIntervalIndexRange(new Interval(MON.plusHours(30), MON.plusHours(80))));
		// An interval wholly outside the profile gives an empty list.
		assertEquals(Collections.emptyList(), days.getIntervalIndexRange(days(9, 10)));
		assertEquals(days(2, 4), days.subProfile(days(2, 4)).getInterval());

		CurveProfile mixed = CurveProfileFactory.createCurveProfile(MON, MON.plusDays(21), TimeUnit.DAY, weeksAfter7Days());
		// 7 daily buckets plus 2 weekly ones make 9, and the last covers days 14–21.
		assertEquals(9, mixed.size());
		assertEquals(days(14, 21), mixed.getIntervalAt(8));

		CurveProfile sliced = CurveProfileFactory.createCurveProfile(days(0, 2), TimeUnit.DAY, new Slicer(4, 1, 2));
		// This slicer turns two days into 6 buckets, and day 1 as a whole maps to the single index
		// 4.
		assertEquals(6, sliced.size());
		assertEquals(Arrays.asList(4), sliced.getIntervalIndexRange(days(1, 2)));

		UnitSlicer us = new UnitSlicer(TimeUnit.DAY, new Slicer(2, 0, 0));
		CurveProfile aggregated = CurveProfileFactory.createAggregationCurveProfile(days(0, 14), us, weeksAfter7Days());
		assertEquals(days(7, 14), aggregated.getIntervalAt(aggregated.size() - 1));
		// A one-day profile sliced in halves, plus an extra boundary at hour 6, gives 3 buckets,
		// the first running from midnight to hour 6.
		CurveProfile dynamic = CurveProfileFactory.createCurveProfile(days(0, 1), us,
				new HashSet<BaseDateTime>(Arrays.asList(MON.plusHours(6))));
		assertEquals(3, dynamic.size());
		assertEquals(new Interval(MON, MON.plusHours(6)), dynamic.getIntervalAt(0));

		// with no periods the first data starts at the interval, not at the reference: no slicing
		CurveProfile unsliced = CurveProfileFactory.createCurveProfile(MON, MON.plusDays(1), MON.plusDays(3), TimeUnit.DAY,
				new HashMap<Period, TimeUnit>(), new Slicer(2, 0, 0));
		// The interval around the current clock lies outside the profile's span, yet the profile
		// still reports continuity there while returning no bucket indexes.
		Interval aroundNow = new Interval(DateTime.now().minusDays(1), DateTime.now().plusDays(1));
		assertTrue(unsliced.isContinuousAt(aroundNow));
		assertEquals(Collections.emptyList(), unsliced.getIntervalIndexRange(aroundNow));

		ReferenceCurveProfile ref = new ReferenceCurveProfile(MON, TimeUnit.DAY);
		// A reference profile numbers days from MON, so index n is day n: days 2–4 give indexes 2
		// and 3.
		assertEquals(Arrays.asList(2, 3), ref.getIntervalIndexRange(days(2, 4)));
		assertEquals(days(5, 6), ref.getIntervalAt(5));
	}

	@Test
	public void emptyProfileKeepsItsInterval() {
		// A profile from a single date has no buckets but keeps a zero-length interval at that
		// date, so lookups give an empty list, -1 and false.
		CurveProfile single = CurveProfileFactory.createSimpleCurveProfile(MON);
		assertEquals(0, single.size());
		assertEquals(new Interval(MON, MON), single.getInterval());
		assertTrue(single.getIntervalIndexRange(days(0, 1)).isEmpty());
		assertEquals(-1, single.getIndexOfEnd(MON.plusDays(1)));
		assertFalse(single.isDelimiter(MON.plusDays(1)));
	}

	@Test
	public void profileTextRoundTrip() {
		CurveProfile weekly = CurveProfileFactory.createCurveProfile(MON, MON.plusWeeks(3), TimeUnit.WEEK);
		String text = CurveProfileConverter.CurveProfileSerializer.to(weekly);
		// A plain weekly profile parses back to a profile equal to the original.
		assertEquals(weekly, CurveProfileConverter.CurveProfileSerializer.backTo(text));
		CurveProfile mixed = CurveProfileFactory.createCurveProfile(MON, MON.plusDays(21), TimeUnit.DAY, weeksAfter7Days());
		String mixedText = CurveProfileConverter.CurveProfileSerializer.to(mixed);
		CurveProfile back = CurveProfileConverter.CurveProfileSerializer.backTo(mixedText);
		// The mixed profile is compared through its interval lists, and writing the parsed profile
		// again gives the same text, so the serialized form is stable.
		assertEquals(mixed.getIntervals(), back.getIntervals());
		assertEquals(mixedText, CurveProfileConverter.CurveProfileSerializer.to(back));
		CurveProfile sliced = CurveProfileFactory.createCurveProfile(days(0, 2), TimeUnit.DAY, new Slicer(4, 1, 2));
		assertEquals(sliced, CurveProfileConverter.CurveProfileSerializer.backTo(CurveProfileConverter.CurveProfileSerializer.to(sliced)));
		CurveProfile anchored = CurveProfileFactory.createCurveProfile(MON, MON.plusDays(1), MON.plusDays(21), TimeUnit.DAY, weeksAfter7Days(), new Slicer(2, 0, 0));
		// The anchored and sliced profile is checked only through its intervals after the round
		// trip.
		assertEquals(anchored.getIntervals(), CurveProfileConverter.CurveProfileSerializer.backTo(CurveProfileConverter.CurveProfileSerializer.to(anchored)).getIntervals());
		CurveProfile simple = CurveProfileFactory.createSimpleCurveProfile(days(0, 1), days(1, 3));
		// A simple profile built from two intervals parses back equal.
		assertEquals(simple, CurveProfileConverter.CurveProfileSerializer.backTo(CurveProfileConverter.CurveProfileSerializer.to(simple)));
	}
}
