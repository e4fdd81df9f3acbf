/*
 * Checks ToolKit's timeline builders and interval helpers against dates built from the MON
 * constant by day offset. A period map from seven days to WEEK makes the timeline switch from
 * daily to weekly buckets after the first week, and the tests check where that switch and an
 * optional slicing land. The second test covers min and max, interval splitting and ordering,
 * formatting, rounding, a weighted average, and the merging and removal behaviour of Intervals.
 */
package com.teldenex.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldenex.commons.bean.Bean3;
import com.teldenex.commons.collection.Intervals;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.junit.Test;

public class ToolKitTest {
	static final DateTime MON = new DateTime(2024, 1, 1, 0, 0);

	/**
	 * Builds the interval from day from to day to after MON, so days(0, 7) is the first week.
	 */
	static Interval days(int from, int to) {
		return new Interval(MON.plusDays(from), MON.plusDays(to));
	}

	@Test
	public void timelineGetsCoarserWithDistance() {
		Map<Period, TimeUnit> periods = new HashMap<Period, TimeUnit>();
		periods.put(Period.days(7), TimeUnit.WEEK);
		// Over 21 days this gives two curve datas: a daily one covering days 0 to 7, then a weekly
		// one.
		List<CurveData> datas = ToolKit.generateCurveDatas(days(0, 21), TimeUnit.DAY, periods, MON);
		assertEquals(2, datas.size());
		assertEquals(days(0, 7), datas.get(0).getInterval());
		assertEquals(TimeUnit.WEEK, datas.get(1).getUnit());
		List<Interval> itvs = ToolKit.createIntervals(days(0, 21), TimeUnit.DAY, periods, MON, null);
		// 7 daily intervals plus 2 weekly ones (days 7–14 and 14–21) make 9, and the last is days
		// 14–21.
		assertEquals(9, itvs.size());
		assertEquals(days(14, 21), itvs.get(8));
		// a day sliced into its working half-day comes first, then whole weeks
		List<Interval> sliced = ToolKit.createIntervals(days(0, 14), TimeUnit.DAY, periods, MON, new Slicer(2, 0, 0));
		// With Slicer(2, 0, 0) the first interval is the first 12 hours of MON. The last interval
		// is still a whole week.
		assertEquals(new Interval(MON, MON.plusHours(12)), sliced.get(0));
		assertEquals(days(7, 14), sliced.get(sliced.size() - 1));
	}

	@Test
	public void intervalHelpers() {
		// A null among the arguments is skipped rather than treated as smallest.
		assertEquals(MON, ToolKit.min(MON, null, MON.plusDays(1)));
		assertEquals(MON.plusDays(1), ToolKit.max(MON, MON.plusDays(1)));
		// A contained interval splits the container into the part before it, its overlap, and the
		// part after it.
		Bean3<Interval, Interval, Interval> split = ToolKit.splitInterval(days(1, 2), days(0, 3));
		assertEquals(days(0, 1), split.getA());
		assertEquals(days(1, 2), split.getB());
		assertEquals(days(2, 3), split.getC());
		// Disjoint intervals have no overlap, so the middle part is null.
		assertNull(ToolKit.splitInterval(days(5, 6), days(0, 3)).getB());
		assertEquals(days(0, 1), ToolKit.splitInterval(days(1, 2), days(0, 1)).getA());
		assertEquals(Arrays.asList(days(0, 1), days(1, 2), days(2, 3)),
				ToolKit.getIntervalsList(new HashSet<Interval>(Arrays.asList(days(2, 3), days(0, 1)))));
		// 36 hours prints as an ISO period in hours, not as days plus hours.
		assertEquals("PT36H", ToolKit.printDuration(36 * 3600000L));
		assertEquals("20240101T000000Z", ToolKit.printDateTime(MON));
		assertEquals(1200, ToolKit.round(1234, 100));
		assertEquals(12.5, ToolKit.updateWeightedAverage(10, 4, 20, 1), 1e-9);
		// The overlapping 0–5 and 3–8 merge into 0–8, and 10–12 stays separate.
		Intervals union = new Intervals(days(0, 5), days(3, 8), days(10, 12));
		assertEquals(Arrays.asList(days(0, 8), days(10, 12)), union.getList());
		// Removing 1–2 from inside 0–8 splits it into 0–1 and 2–8.
		union.remove(days(1, 2));
		assertEquals(Arrays.asList(days(0, 1), days(2, 8), days(10, 12)), union.getList());
		// Two halves that meet at MON merge into one interval spanning the full long range.
		Intervals whole = new Intervals(new Interval(Long.MIN_VALUE, MON.getMillis()), new Interval(MON.getMillis(), Long.MAX_VALUE));
		assertEquals(Arrays.asList(new Interval(Long.MIN_VALUE, Long.MAX_VALUE)), whole.getList());
	}
}
