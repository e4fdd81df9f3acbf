/*
 * Maps dates and intervals to integer slot positions in a sequence of intervals and back, so
 * curves can be indexed by slot.
 */
package com.teldenex.commons.curve.cluster;

import java.util.List;

import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public interface IntervalCluster {

	public int getIndexOfEnd(BaseDateTime date);

	public int getIndexOfStart(BaseDateTime date);

	public int getIndexOf(Interval i);

	public Interval getIntervalAt(int index);

	public List<Integer> getIntervalIndexRange(Interval itv);
	
}
