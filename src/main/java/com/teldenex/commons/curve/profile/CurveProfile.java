/*
 * Extends interval indexing with the finite, ordered list of intervals a curve covers, its bounds,
 * sub-profiles and boundary tests.
 */
package com.teldenex.commons.curve.profile;

import com.teldenex.commons.curve.cluster.IntervalCluster;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public interface CurveProfile extends IntervalCluster {

	/**
	 * Single shared instance created when the interface is first loaded, so all callers refer to
	 * the same object.
	 */
	public static final CurveProfile EMPTY_PROFILE = new EmptyCurveProfile();

	public List<Interval> getIntervals();

	public int size();

	public boolean isEmpty();

	public DateTime getStartDate();

	public DateTime getEndDate();

	public Interval getInterval();

	public CurveProfile subProfile(final Interval interval);

	public boolean isDelimiter(BaseDateTime date);

	public boolean isContinuousAt(Interval i);
}
