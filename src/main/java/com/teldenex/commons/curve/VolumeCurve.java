package com.teldenex.commons.curve;

import org.joda.time.Interval;

/**
 * Strict curve of long volumes, with totals, additions and trimming.
 */
public interface VolumeCurve extends StrictCurve<Long> {

	/**
	 * Adds the value on the interval.
	 * 
	 * @param interval
	 * @param value
	 */
	public VolumeCurve addInterval(Interval interval, long value);

	public VolumeCurve addCurve(VolumeCurve curve);

	public VolumeCurve clone();

	public long getTotal();

	public VolumeCurve applyFormula(Formula<Long> f);

	public int getNotNullIntervalCount();

	/**
	 * 
	 * @return new curve without any null valued entries.
	 */
	public VolumeCurve trim();

	public VolumeCurve subCurve(Interval interval);

	public VolumeCurve subCurve(Interval interval, Long defaultValue);

	/**
	 * Returns the whole entry, so the caller gets the interval as well as the largest value.
	 */
	public Entry<Long> getMaxValue();

	@Override
	public VolumeCurve append(StrictCurve<Long> pCurve);

}
